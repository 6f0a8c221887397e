package org.cyberix.android.app.elph.db.dao

import androidx.room.Dao

/** The journal table's DAO; the journal is written only by the legacy-database merge (MigrationKt). */
@Dao
interface JournalDao
