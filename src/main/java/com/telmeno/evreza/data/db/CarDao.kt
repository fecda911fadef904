/*
 * Declares the Car table's queries by user and by VIN, with plain and LiveData variants, and
 * builds a raw query for customQuery that selects a user's cars outside a keep list.
 */
package com.telmeno.evreza.data.db

import androidx.lifecycle.LiveData
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.telmeno.evreza.data.db.car.Car

/**
 * The Car table. CarDao_Impl is its Room implementation.
 */
interface CarDao {
    fun insertCar(vararg cars: Car)

    fun deleteCar(vararg cars: Car)

    fun updateCar(vararg cars: Car)

    fun deleteAllCars()

    fun getAllCars(userID: String?): List<Car>

    fun getAllLiveCars(userID: String?): LiveData<List<Car>>

    fun getCar(vinNumber: String?): Car?

    fun getLiveCar(vinNumber: String?): LiveData<Car>

    fun carExists(vinNumber: String?): Boolean

    fun customQuery(sql: SupportSQLiteQuery): List<Car>

    companion object {
        /** The user's cars whose VIN is not in carsToKeep. */
        fun createGetCarsToRemoveQuery(carsToKeep: List<String>, userId: String?): SimpleSQLiteQuery {
            // For example, carsToKeep ["A","B"] with userId "u1" gives "SELECT * FROM Car WHERE
            // userId = ? AND vin NOT IN (?,?)" with the arguments [u1, A, B]. An empty list
            // selects all of the user's cars, and a null userId binds NULL, which = never matches.
            var sql = "SELECT * FROM Car WHERE userId = ?"
            if (carsToKeep.isNotEmpty()) {
                sql += " AND vin NOT IN (" + carsToKeep.joinToString(",") { "?" } + ")"
            }
            return SimpleSQLiteQuery(sql, listOf<Any?>(userId).plus(carsToKeep).toTypedArray())
        }
    }
}
