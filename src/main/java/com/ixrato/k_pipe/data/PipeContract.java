/*
 * Names the single SQLite table and its column keys that PipeDbHelper uses to build its schema and
 * its insert, query and delete calls; the private constructor keeps this holder from being
 * instantiated.
 */
package com.ixrato.k_pipe.data;

import android.provider.BaseColumns;

final class PipeContract {
    private PipeContract() {
    }

    // Defines Table Contents
    public static final class PipeEntry implements BaseColumns {

        static final String TABLE_NAME = "pipes";

        /**
         * Same value as the BaseColumns id column, which Android cursor adapters look for.
         */
        public static final String _ID = "_id";
        public static final String COLUMN_PIPE_SCH_POSITION = "schPosition";
        public static final String COLUMN_PIPE_NPS = "nps";
        public static final String COLUMN_CONVERTED_NPS = "convertedNps";
        public static final String COLUMN_PIPE_SCH = "sch";
        public static final String COLUMN_SPECS = "specs";
        public static final String COLUMN_MATERIAL = "material";


    }
}
