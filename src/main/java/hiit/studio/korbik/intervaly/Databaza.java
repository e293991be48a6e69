/*
 * Keeps timing records in one SQLite table, where each row holds a caller-chosen id plus hour,
 * minute and second integers. The helper creates the table the first time it is opened. When the
 * version rises, it drops the table and builds it again, which loses every row. Each public method
 * opens its own connection, does one insert, update or full read, and closes it before returning,
 * so callers can make a new instance for every operation.
 */
package hiit.studio.korbik.intervaly;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class Databaza extends SQLiteOpenHelper {


    private final static String DATABASE_NAME = "databaza.db";
    /**
     * Raising this number makes onUpgrade run on the next open, which erases all stored records.
     */
    private final static int DATABASE_VERSION = 1;
    private final static String TABLE_NAME = "list_hodnot";

    //stĺpce tabuľky
    private final static String COL_ID = "_id";
    /**
     * Column order matters: nacitajCeluDatabazu reads SELECT * by position 0 to 3, which assumes
     * _id, HH, MM, SS in the order onCreate declares them.
     */
    private final static String COL_HH = "HH";
    private final static String COL_MM = "MM";
    private final static String COL_SS = "SS";

    public Databaza(Context context) {  //Konštruktor
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // INTEGER PRIMARY KEY makes _id the rowid, so ids are unique and a second row with the
        // same id cannot be inserted.
        String spravaNaVlozenieTabulkyDoDatabazi = String.format("create TABLE %s (%s INTEGER PRIMARY KEY, %s INTEGER NOT NULL, %s INTEGER NOT NULL, %s INTEGER NOT NULL)", TABLE_NAME, COL_ID, COL_HH, COL_MM, COL_SS);

        db.execSQL(spravaNaVlozenieTabulkyDoDatabazi); //vykonaj SQLite dotaz

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(String.format("DROP TABLE IF EXISTS %s", TABLE_NAME)); //vymazanie celej tabulky a jej nove vytvorenie funkciou onCreate
        onCreate(db);
    }


    /**
     * The id comes from the caller, not from SQLite. If a row with that id already exists, insert
     * returns -1, which is ignored here, and the stored row stays as it was.
     */
    public void ulozZaznam(CasovyUdaj casovyUdaj) {
        //otvorenie spojenia s databazu
        SQLiteDatabase db = getWritableDatabase(); //Získaj prístup datbazy pre zápis
        ContentValues zaznam = new ContentValues(); //Zoznam stĺpcov a ich hodnôt

        zaznam.put(COL_ID, casovyUdaj.getId());
        zaznam.put(COL_HH, casovyUdaj.getHH());
        zaznam.put(COL_MM, casovyUdaj.getMM());
        zaznam.put(COL_SS, casovyUdaj.getSS());

        db.insert(TABLE_NAME, null, zaznam); //vlozi novy zaznam

        db.close();
        zaznam.clear();
    }

    /**
     * Matches the row by id. If no row has that id, update changes zero rows and creates nothing,
     * so the row must first exist through ulozZaznam.
     */
    public void aktualizujZaznam(CasovyUdaj casovyUdaj) {
        SQLiteDatabase db = getWritableDatabase(); //Získaj prístup datbazy pre zápis
        ContentValues zaznam = new ContentValues();

        zaznam.put(COL_ID, casovyUdaj.getId());
        zaznam.put(COL_HH, casovyUdaj.getHH());
        zaznam.put(COL_MM, casovyUdaj.getMM());
        zaznam.put(COL_SS, casovyUdaj.getSS());

        //prepise zaznam s rovnakym ID
        db.update(TABLE_NAME, zaznam, COL_ID + " = ?", new String[]{String.valueOf(casovyUdaj.getId())});

        db.close();
        zaznam.clear();
    }

    /**
     * Builds a new list on every call. On an empty table moveToFirst is false, so an empty list is
     * returned.
     */
    public List<CasovyUdaj> nacitajCeluDatabazu() {
        List<CasovyUdaj> celyZoznamCasovychUdajov = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor kurzor = db.rawQuery(String.format("SELECT * FROM %s", TABLE_NAME), null);
        if (kurzor.moveToFirst()) {
            do {
                CasovyUdaj casovyUdaj = new CasovyUdaj(kurzor.getInt(0), kurzor.getInt(1),
                        kurzor.getInt(2), kurzor.getInt(3));

                celyZoznamCasovychUdajov.add(casovyUdaj);

            } while (kurzor.moveToNext());
        }
        kurzor.close();
        db.close();
        return celyZoznamCasovychUdajov;
    }


}
