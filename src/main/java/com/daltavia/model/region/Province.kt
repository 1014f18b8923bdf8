/*
 * Reads a region tree from the app's private regions.db SQLite database. Rows with parent_id 0 are
 * provinces, and a city's parent_id is its province's id. Each query opens the database, turns
 * cursor rows into models and closes both in finally, so no connection lives between calls. On an
 * error the stack trace is printed and the query returns what it had built so far. citiesMap joins
 * queryAll and cities into an ordered province-to-cities map.
 */
package com.daltavia.model.region

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation
import com.elvavik.model.Option

open class Province(value: Int, text: String?) : Option(value, text) {

    /**
     * Lists the cities whose parent_id equals this province's value, ordered by code. The list is
     * mutable so that citiesMap can put its value-0 entry first; an empty or failed query gives an
     * empty list.
     */
    private fun cities(context: Context): MutableList<City> {
        var db: SQLiteDatabase? = null
        var cursor: Cursor? = null
        val cities = ArrayList<City>()
        try {
            db = context.openOrCreateDatabase("regions.db", Context.MODE_PRIVATE, null)
            cursor = SQLiteInstrumentation.rawQuery(
                    db!!,
                    "select id, name from regions where parent_id = $value order by code asc",
                    null)
            // moveToFirst is false on an empty result, so the do-while only runs when at least one
            // row exists.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    cities.add(City(this, cursor.getInt(0), cursor.getString(1)))
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Close failures are swallowed so they cannot replace the result being returned.
            try {
                cursor?.close()
                db?.close()
            } catch (e: Exception) {
            }

        }
        return cities
    }

    companion object {

        fun queryAll(context: Context): List<Province> {
            var db: SQLiteDatabase? = null
            var cursor: Cursor? = null
            val provinces = ArrayList<Province>()
            try {
                db = context.openOrCreateDatabase("regions.db", Context.MODE_PRIVATE, null)
                cursor = SQLiteInstrumentation.rawQuery(
                        db!!,
                        "select id, name from regions where parent_id = 0 order by code asc",
                        null)
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        provinces.add(Province(cursor.getInt(0), cursor.getString(1)))
                    } while (cursor.moveToNext())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    cursor?.close()
                    db?.close()
                } catch (e: Exception) {
                }

            }
            return provinces
        }

        /**
         * Matches on name alone and keeps only the first row. The given province becomes the
         * city's parent and is not read from the database. Returns null when nothing matches or
         * the query fails.
         */
        fun queryCity(context: Context, province: Province, cityName: String): City? {
            var db: SQLiteDatabase? = null
            var cursor: Cursor? = null
            var city: City? = null
            try {
                db = context.openOrCreateDatabase("regions.db", Context.MODE_PRIVATE, null)
                cursor = SQLiteInstrumentation.rawQuery(
                        db!!,
                        "select id, name from regions where name = ?",
                        arrayOf(cityName))
                if (cursor != null && cursor.moveToFirst()) {
                    city = City(province, cursor.getInt(0), cursor.getString(1))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    cursor?.close()
                    db?.close()
                } catch (e: Exception) {

                }

            }
            return city
        }

        fun citiesMap(context: Context): LinkedHashMap<String, List<Option>> {
            val cm = LinkedHashMap<String, List<Option>>()
            val list = Province.queryAll(context)
            val allProvince = Province(0, "全国")
            val allCity = City(allProvince, 0, "不限")
            // The value-0 province goes in first, and LinkedHashMap keeps insertion order, so it
            // stays the first key. text!! throws if a name column was null.
            cm[allProvince.text!!] = listOf(allCity)
            for (p in list) {
                val allCityWithin = City(p, 0, "不限")
                val cities = p.cities(context)
                // For a province p with cities X and Y, the list becomes [City(p, 0, "不限"), X, Y].
                // Two provinces with the same text share one key, and the later one wins.
                cities.add(0, allCityWithin)
                cm[p.text!!] = cities
            }
            return cm
        }
    }
}
