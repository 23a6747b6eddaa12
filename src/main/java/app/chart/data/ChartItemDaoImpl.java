/*
 * Maps rows of the ChartItem table to ChartItemEntity objects and back for Room, offering an
 * observable list, a single-row lookup by trackId, an upsert and a delete by trackId. Writes go
 * through insertAdapter or deleteStatement, both built in the constructor against the same
 * database. Reads share one decoding pattern that turns 0/1 integers into booleans and stored text
 * into ZonedDateTime and RadioTrack through RadioConverters. Each operation runs in a callable
 * handed to CoroutinesRoom and, when Sentry has a current span, traces its work in a child span
 * that records INTERNAL_ERROR and the exception on failure. Writes run in an explicit transaction
 * that is ended in a finally block.
 */
package app.chart.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.convert.RadioConverters;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import nl.obleria.npo.data.model.entity.ChartItemEntity;
import nl.obleria.npo.domain.model.RadioTrack;

public final class ChartItemDaoImpl implements ChartItemDao {
    /**
     * Shared by every query and write; the flow also watches it for changes to the ChartItem
     * table.
     */
    private final RoomDatabase database;
    /**
     * Built once and reused for each insert; it binds all eleven columns in the order listed in
     * the INSERT statement.
     */
    private final EntityInsertionAdapter<ChartItemEntity> insertAdapter;
    /**
     * Pooled delete statement: acquire hands it out for binding and release hands it back for the
     * next delete.
     */
    private final SharedSQLiteStatement deleteStatement;

    public ChartItemDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new EntityInsertionAdapter<ChartItemEntity>(roomDatabase) {
            @Override
            protected void bind(SupportSQLiteStatement statement, ChartItemEntity entity) {
                bindEntity(statement, entity);
            }

            @Override
            protected String createQuery() {
                // INSERT OR REPLACE makes insert an upsert: a row that conflicts on the table's
                // primary or unique key is removed and the new row written, so inserting the same
                // item twice leaves one row.
                return "INSERT OR REPLACE INTO `ChartItem` (`position`,`trackId`,`title`,`artist`,`lastPosition`,`showPreviousPositions`,`broadcastTime`,`track`,`chartIsLive`,`subscribed`,`isLive`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholders are 1-based and follow the column list of createQuery, from 1 position
            // through 11 isLive. Changing the order on one side only stores values in the wrong
            // columns without any error. Nullable fields bind SQL NULL so they read back as null
            // rather than 0 or empty text.
            protected void bindEntity(SupportSQLiteStatement statement, ChartItemEntity entity) {
                String formatDateTime;
                String radioTrackJson;
                if (entity.getPosition() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getPosition().intValue());
                }
                // trackId is bound without a null check, so every entity must carry one; it is
                // also the value findByTrackId and delete match on.
                statement.bindString(2, entity.getTrackId());
                if (entity.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTitle());
                }
                if (entity.getArtist() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getArtist());
                }
                if (entity.getLastPosition() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getLastPosition().intValue());
                }
                // Booleans are stored as 1 or 0; readers treat any non-zero value as true.
                statement.bindLong(6, entity.getShowPreviousPositions() ? 1L : 0L);
                RadioConverters radioConverters = RadioConverters.INSTANCE;
                // The broadcast time is stored as formatted text, and a null result from the
                // converter is stored as NULL; parseDateTime turns the text back on read.
                formatDateTime = RadioConverters.formatDateTime(entity.getBroadcastTime());
                if (formatDateTime == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, formatDateTime);
                }
                // The track is serialised to JSON only when present, so a missing track becomes
                // NULL and is never passed to the converter.
                if (entity.getTrack() == null) {
                    radioTrackJson = null;
                } else {
                    radioTrackJson = radioConverters.toRadioTrackJson(entity.getTrack());
                }
                if (radioTrackJson == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, radioTrackJson);
                }
                statement.bindLong(9, entity.getChartIsLive() ? 1L : 0L);
                statement.bindLong(10, entity.getSubscribed() ? 1L : 0L);
                statement.bindLong(11, entity.isLive() ? 1L : 0L);
            }
        };
        // Matches on trackId only; a trackId with no row changes nothing and still completes
        // normally.
        this.deleteStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM ChartItem WHERE trackId = ?";
            }
        };
    }

    /**
     * Returns an empty list, so no extra type converters are declared for this DAO; the
     * conversions here call RadioConverters directly.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Emits the whole table ordered by position from highest to lowest. SQLite sorts NULL below
     * every value, so with DESC the rows without a position come last: positions 3, null and 1
     * emit as 3, 1, null. The callable runs again each time Room reports a change to ChartItem,
     * reusing the query acquired here.
     */
    @Override
    public Flow<List<ChartItemEntity>> observeChartItems() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ChartItem ORDER BY position DESC", 0);
        // The false flag leaves the read outside a transaction; the table-name array tells the
        // flow which table to watch.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"ChartItem"}, new Callable<List<ChartItemEntity>>() {
            @Override
            public List<ChartItemEntity> call() {
                // A child span opens only when Sentry has a current span; otherwise span stays
                // null and every tracing call below is skipped.
                ISpan parentSpan = Sentry.getSpan();
                ISpan span;
                if (parentSpan != null) {
                    span = parentSpan.startChild("db", "nl.obleria.npo.data.database.SubscribedChartItemDao");
                } else {
                    span = null;
                }
                Cursor cursor = DBUtil.query(database, query, false, null);
                List<ChartItemEntity> list;
                // The inner catch only records the failure on the span and rethrows it. The outer
                // catch closes the cursor and finishes the span on any throwable, keeping the
                // INTERNAL_ERROR status. The success path below closes the cursor and finishes
                // with OK, so the cursor is closed on both exits.
                try {
                    try {
                        // Indexes are looked up by name once, before the loop, so the column order
                        // of SELECT * does not matter; a missing column throws instead of reading
                        // the wrong data.
                        int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                        int trackIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trackId");
                        int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        int artistIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artist");
                        int lastPositionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastPosition");
                        int showPreviousPositionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "showPreviousPositions");
                        int broadcastTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "broadcastTime");
                        int trackIndex = CursorUtil.getColumnIndexOrThrow(cursor, "track");
                        int chartIsLiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chartIsLive");
                        int subscribedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscribed");
                        int isLiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isLive");
                        // Sized from the row count, so adding every row needs no regrowth.
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // Nullable integer columns check isNull first, because getInt returns
                            // 0 for NULL and would make a missing position look like position 0.
                            Integer position = cursor.isNull(positionIndex) ? null : Integer.valueOf(cursor.getInt(positionIndex));
                            String trackId = cursor.getString(trackIdIndex);
                            String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                            String artist = cursor.isNull(artistIndex) ? null : cursor.getString(artistIndex);
                            Integer lastPosition = cursor.isNull(lastPositionIndex) ? null : Integer.valueOf(cursor.getInt(lastPositionIndex));
                            boolean showPreviousPositions = cursor.getInt(showPreviousPositionsIndex) != 0;
                            ZonedDateTime broadcastTime = RadioConverters.parseDateTime(cursor.isNull(broadcastTimeIndex) ? null : cursor.getString(broadcastTimeIndex));
                            String trackJson;
                            if (cursor.isNull(trackIndex)) {
                                trackJson = null;
                            } else {
                                trackJson = cursor.getString(trackIndex);
                            }
                            RadioTrack track;
                            // JSON is parsed only for non-NULL cells, matching bindEntity, so an
                            // item stored without a track reads back with a null track.
                            if (trackJson == null) {
                                track = null;
                            } else {
                                track = RadioConverters.INSTANCE.parseRadioTrack(trackJson);
                            }
                            boolean chartIsLive = cursor.getInt(chartIsLiveIndex) != 0;
                            boolean subscribed = cursor.getInt(subscribedIndex) != 0;
                            boolean isLive = cursor.getInt(isLiveIndex) != 0;
                            list.add(new ChartItemEntity(position, trackId, title, artist, lastPosition, showPreviousPositions, broadcastTime, track, chartIsLive, subscribed, isLive));
                        }
                    } catch (Exception e) {
                        if (span != null) {
                            span.setStatus(SpanStatus.INTERNAL_ERROR);
                            span.setThrowable(e);
                        }
                        throw e;
                    }
                } catch (Throwable t) {
                    cursor.close();
                    if (span != null) {
                        span.finish();
                    }
                    throw t;
                }
                cursor.close();
                if (span != null) {
                    span.finish(SpanStatus.OK);
                }
                return list;
            }

            // The flow may run the query repeatedly, so it is released only when the callable is collected.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * Suspend-style entry point: it returns either the Unit result or a suspension marker, and the
     * true flag makes CoroutinesRoom run the callable on Room's transaction dispatcher.
     */
    @Override
    public Object insert(final ChartItemEntity chartItemEntity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                ISpan parentSpan = Sentry.getSpan();
                ISpan span;
                if (parentSpan != null) {
                    span = parentSpan.startChild("db", "nl.obleria.npo.data.database.SubscribedChartItemDao");
                } else {
                    span = null;
                }
                // The insert commits only after setTransactionSuccessful; if insertAdapter throws,
                // endTransaction in the finally block rolls it back.
                database.beginTransaction();
                try {
                    insertAdapter.insert(chartItemEntity);
                    database.setTransactionSuccessful();
                    if (span != null) {
                        span.setStatus(SpanStatus.OK);
                    }
                    return Unit.INSTANCE;
                } catch (Exception e) {
                    if (span != null) {
                        span.setStatus(SpanStatus.INTERNAL_ERROR);
                        span.setThrowable(e);
                    }
                    throw e;
                } finally {
                    database.endTransaction();
                    if (span != null) {
                        span.finish();
                    }
                }
            }
        }, continuation);
    }

    @Override
    public Object findByTrackId(String trackId, Continuation<? super ChartItemEntity> continuation) {
        // One bind slot is acquired and trackId is bound before execution. Because this query runs
        // once, it is released inside the callable on both the success path and the failure path,
        // unlike the flow query.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ChartItem WHERE trackId = ?", 1);
        query.bindString(1, trackId);
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<ChartItemEntity>() {
            @Override
            public ChartItemEntity call() {
                ISpan parentSpan = Sentry.getSpan();
                ChartItemEntity chartItemEntity = null;
                ISpan span;
                if (parentSpan != null) {
                    span = parentSpan.startChild("db", "nl.obleria.npo.data.database.SubscribedChartItemDao");
                } else {
                    span = null;
                }
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    try {
                        int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                        int trackIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "trackId");
                        int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        int artistIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artist");
                        int lastPositionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastPosition");
                        int showPreviousPositionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "showPreviousPositions");
                        int broadcastTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "broadcastTime");
                        int trackIndex = CursorUtil.getColumnIndexOrThrow(cursor, "track");
                        int chartIsLiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chartIsLive");
                        int subscribedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscribed");
                        int isLiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isLive");
                        // Only the first row is read: with no match the method returns null, and
                        // if several rows shared a trackId the rest would be ignored.
                        if (cursor.moveToFirst()) {
                            Integer position = cursor.isNull(positionIndex) ? null : Integer.valueOf(cursor.getInt(positionIndex));
                            String itemTrackId = cursor.getString(trackIdIndex);
                            String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                            String artist = cursor.isNull(artistIndex) ? null : cursor.getString(artistIndex);
                            Integer lastPosition = cursor.isNull(lastPositionIndex) ? null : Integer.valueOf(cursor.getInt(lastPositionIndex));
                            boolean showPreviousPositions = cursor.getInt(showPreviousPositionsIndex) != 0;
                            ZonedDateTime broadcastTime = RadioConverters.parseDateTime(cursor.isNull(broadcastTimeIndex) ? null : cursor.getString(broadcastTimeIndex));
                            String trackJson;
                            if (cursor.isNull(trackIndex)) {
                                trackJson = null;
                            } else {
                                trackJson = cursor.getString(trackIndex);
                            }
                            RadioTrack track = trackJson != null ? RadioConverters.INSTANCE.parseRadioTrack(trackJson) : null;
                            boolean chartIsLive = cursor.getInt(chartIsLiveIndex) != 0;
                            boolean subscribed = cursor.getInt(subscribedIndex) != 0;
                            boolean isLive = cursor.getInt(isLiveIndex) != 0;
                            chartItemEntity = new ChartItemEntity(position, itemTrackId, title, artist, lastPosition, showPreviousPositions, broadcastTime, track, chartIsLive, subscribed, isLive);
                        }
                    } catch (Exception e) {
                        if (span != null) {
                            span.setStatus(SpanStatus.INTERNAL_ERROR);
                            span.setThrowable(e);
                        }
                        throw e;
                    }
                } catch (Throwable t) {
                    cursor.close();
                    if (span != null) {
                        span.finish();
                    }
                    // Released before the rethrow so the pooled query goes back even when decoding
                    // fails.
                    query.release();
                    throw t;
                }
                cursor.close();
                if (span != null) {
                    span.finish(SpanStatus.OK);
                }
                query.release();
                return chartItemEntity;
            }
        }, continuation);
    }

    /**
     * Deletes every row whose trackId matches, inside a write transaction. The row count from
     * executeUpdateDelete is dropped, so callers cannot tell whether anything was removed.
     */
    @Override
    public Object delete(final String trackId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                ISpan parentSpan = Sentry.getSpan();
                ISpan span;
                if (parentSpan != null) {
                    span = parentSpan.startChild("db", "nl.obleria.npo.data.database.SubscribedChartItemDao");
                } else {
                    span = null;
                }
                // The statement is acquired and bound before the transaction starts.
                SupportSQLiteStatement statement = deleteStatement.acquire();
                statement.bindString(1, trackId);
                database.beginTransaction();
                Unit result;
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    if (span != null) {
                        span.setStatus(SpanStatus.OK);
                    }
                    result = Unit.INSTANCE;
                } catch (Exception e) {
                    if (span != null) {
                        span.setStatus(SpanStatus.INTERNAL_ERROR);
                        span.setThrowable(e);
                    }
                    throw e;
                } finally {
                    database.endTransaction();
                    if (span != null) {
                        span.finish();
                    }
                }
                // Handing the statement back lets the next delete reuse the compiled SQL instead
                // of preparing it again.
                deleteStatement.release(statement);
                return result;
            }
        }, continuation);
    }
}
