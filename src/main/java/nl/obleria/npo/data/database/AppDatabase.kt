package nl.obleria.npo.data.database

import androidx.room.RoomDatabase
import chart.ChartDao
import chart.ChartItemDao
import chart.ChartStateDao

/**
 * Room generates the implementation of this class and of each DAO getter.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun chartDao(): ChartDao
    abstract fun offlinePlayerItemDao(): OfflinePlayerItemDao
    abstract fun chartItemDao(): ChartItemDao
    abstract fun chartStateDao(): ChartStateDao
}
