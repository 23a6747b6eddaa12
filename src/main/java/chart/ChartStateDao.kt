package chart

import androidx.room.Dao

/**
 * Chart state access of [nl.obleria.npo.data.database.AppDatabase]; no queries are used yet.
 */
@Dao
interface ChartStateDao
