/*
 * Defines the Room database for chart items, offline items, playback progress and searched
 * queries. RadioConverters converts column types that Room cannot store directly. Changing the
 * entity list requires raising the version.
 */
package nl.obleria.npo.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.chart.data.ChartItemDao
import app.chart.data.ChartItemDaoImpl
import app.convert.RadioConverters
import app.offline.OfflineItemRecord
import app.progress.PlayerItemProgressDto
import app.search.SearchedQueryDao
import app.search.SearchedQueryEntity
import chart.ChartDao
import chart.ChartStateDao
import nl.obleria.npo.data.model.entity.ChartItemEntity

/**
 * Room generates the implementation of this class and of each abstract DAO getter. The chart
 * item DAO is kept by hand in [ChartItemDaoImpl].
 */
@Database(entities = [ChartItemEntity::class, OfflineItemRecord::class, PlayerItemProgressDto::class, SearchedQueryEntity::class], version = 1, exportSchema = false)
@TypeConverters(RadioConverters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun chartDao(): ChartDao
    abstract fun offlinePlayerItemDao(): OfflinePlayerItemDao
    abstract fun playerItemProgressDao(): PlayerItemProgressDao
    /**
     * Built on the first call and then reused, so each database object hands out a single
     * hand-written chart item DAO constructed with this database.
     */
    private val chartItemDao: ChartItemDao by lazy { ChartItemDaoImpl(this) }
    fun chartItemDao(): ChartItemDao = chartItemDao
    abstract fun chartStateDao(): ChartStateDao
    abstract fun searchedQueryDao(): SearchedQueryDao
}
