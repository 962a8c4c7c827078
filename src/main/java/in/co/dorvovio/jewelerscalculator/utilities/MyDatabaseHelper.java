/*
 * Opens an SQLite database file at schema version 2 that holds a table of saved jewellery price
 * templates. On first open, SQLiteOpenHelper calls onCreate, which builds the discounted template
 * table. When an older file is opened, SQLiteOpenHelper calls onUpgrade, which reruns that same
 * statement.
 */
package in.co.dorvovio.jewelerscalculator.utilities;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Locale;

public class MyDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "skuTemplate.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored and new versions
     * the next time an existing database file is opened.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String TABLE1 = "sku_template", TABLE2 = "sku_discounted_template";

    public MyDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Locale.ROOT keeps the table name the same on every device; under a Turkish locale, for
        // example, the lowercase i in "discounted" would become a dotted capital İ. IF NOT EXISTS
        // lets onUpgrade run this statement against a database that already has the table without
        // failing. Input fields and unit labels are TEXT, while computed weights, rates and prices
        // are REAL.
        String table2String = "CREATE TABLE IF NOT EXISTS " + TABLE2.toUpperCase(Locale.ROOT) + "" +
                " (ID INTEGER PRIMARY KEY AUTOINCREMENT," +

                "labour_unit_disc TEXT," +
                "stone1_unit_disc TEXT," +
                "stone2_unit_disc TEXT," +
                "misc_unit_disc TEXT," +

                "mtext_view_labour_unit_disc TEXT," +
                "mtext_view_st1_unit_disc TEXT," +
                "mtext_view_st2_unit_disc TEXT," +
                "mtext_view_misc_unit_disc TEXT," +

                "gross TEXT," +
                "stone1 TEXT," +
                "stone2 TEXT," +
                "stone1_qty TEXT," +
                "stone2_qty TEXT," +
                "gold_rate TEXT," +
                "gold_purety TEXT," +
                "labour TEXT," +
                "polish TEXT," +
                "misc TEXT," +
                "gst TEXT," +
                "stone1_rate TEXT," +
                "stone2_rate TEXT," +
                "net_unit TEXT," +

                "st1_unit TEXT," +
                "st2_unit TEXT," +
                "st1_rate_unit TEXT," +
                "st2_rate_unit TEXT," +

                "gold_purety_unit TEXT," +
                "gold_rate_unit TEXT," +
                "labour_unit TEXT," +
                "polish_unit TEXT," +
                "msn TEXT," +
                "sku_id TEXT," +
                "sku_description TEXT," +
                "cgst_price TEXT," +
                "stone1rt TEXT," +
                "stone2rt TEXT," +

                "stone1_rate_rt TEXT," +
                "stone2_rate_rt TEXT," +
                "stone1gm TEXT," +
                "stone2gm TEXT," +
                "stone1_rate_gm TEXT," +
                "stone2_rate_gm TEXT," +
                "time_stamp TEXT," +

                "net REAL," +
                "stone1ct REAL," +
                "stone2ct REAL," +
                "stone1_rate_ct REAL," +
                "stone2_rate_ct REAL," +
                "gold_rate_per_gram REAL," +
                "gold_purety_kt REAL," +

                "stone1_disc_price TEXT," +
                "stone2_disc_price TEXT," +
                "labour_disc_price TEXT," +
                "misc_disc_price TEXT," +
                "total_disc_price TEXT," +

                "gold_price REAL," +
                "stone1_price REAL," +
                "stone2_price REAL," +
                "labour_price REAL," +
                "polish_price REAL," +
                "misc_price REAL," +
                "total_price REAL," +
                "gst_price REAL," +

                "gr_total_price REAL);";


        // A malformed statement throws SQLException here, which aborts creation of the database.
        db.execSQL(table2String);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Going from version 1 to 2 reruns onCreate, which adds the missing table. No table is
        // dropped, so rows already stored are kept.
        if (oldVersion < newVersion) {

            // Version 2 brought the discounted template table; onCreate builds it if it is missing.
            onCreate(db);

        }
    }
}
