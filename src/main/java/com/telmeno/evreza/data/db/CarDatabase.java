package com.telmeno.evreza.data.db;

import o.t.i;

public abstract class CarDatabase extends i {
    /**
     * Each concrete database subclass supplies the DAO for the Car table.
     */
    public abstract CarDao carDao();
}
