package com.telmeno.evreza.data.db;

import o.t.i;

public abstract class AuthJwtKeyDatabase extends i {
    public abstract AuthJwtCertDao authJwtKeyDao();
}
