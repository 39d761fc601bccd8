package com.docreader.app.core.ui.csv;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads UTF-8 CSV text (RFC 4180) into rows of fields: comma separated, double-quoted fields may
 * hold commas, line ends and doubled quotes; CRLF, LF and CR all end a row; a byte order mark is
 * skipped and a line end at the very end makes no extra row.
 */
public class CsvParser {

    private static final String TAG = "CsvParser";

    /** The context is not needed for parsing; the constructor takes it to match its callers. */
    public CsvParser(Context context) {
    }

    /**
     * Parses the whole stream and closes it. If reading fails part way, the rows read so far are
     * returned.
     */
    public List<String[]> parse(InputStream in) {
        StringBuilder text = new StringBuilder();
        Reader reader = null;
        try {
            reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            char[] buffer = new char[8192];
            int n;
            while ((n = reader.read(buffer)) != -1) {
                text.append(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.w(TAG, "CSV read stopped early", e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                } else {
                    in.close();
                }
            } catch (IOException e) {
                Log.w(TAG, "Could not close CSV stream", e);
            }
        }
        return parseText(text);
    }

    private static List<String[]> parseText(CharSequence text) {
        List<String[]> rows = new ArrayList<>();
        List<String> row = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        boolean inQuotes = false;
        // True once anything of the current row has been read.
        boolean pending = false;
        int length = text.length();
        int i = length > 0 && text.charAt(0) == '\uFEFF' ? 1 : 0;
        while (i < length) {
            char c = text.charAt(i);
            if (inQuotes) {
                if (c == '"') {
                    if (i + 1 < length && text.charAt(i + 1) == '"') {
                        field.append('"');
                        i++;
                    } else {
                        inQuotes = false;
                    }
                } else {
                    field.append(c);
                }
            } else if (c == '"' && field.length() == 0) {
                inQuotes = true;
                pending = true;
            } else if (c == ',') {
                row.add(field.toString());
                field.setLength(0);
                pending = true;
            } else if (c == '\r' || c == '\n') {
                if (c == '\r' && i + 1 < length && text.charAt(i + 1) == '\n') {
                    i++;
                }
                row.add(field.toString());
                field.setLength(0);
                rows.add(row.toArray(new String[0]));
                row.clear();
                pending = false;
            } else {
                field.append(c);
                pending = true;
            }
            i++;
        }
        if (pending) {
            row.add(field.toString());
            rows.add(row.toArray(new String[0]));
        }
        return rows;
    }
}
