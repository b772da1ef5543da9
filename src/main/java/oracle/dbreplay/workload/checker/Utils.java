package oracle.dbreplay.workload.checker;

import java.sql.SQLException;

import oracle.sql.CLOB;
import oracle.sql.NUMBER;

public class Utils {
    /**
     * SQL NULL, such as a sum over no rows, counts as 0.
     */
    public static Integer numberToInteger(NUMBER number) {
        return (number == null) ? 0 : number.intValue();
    }

    /**
     * SQL NULL, such as the text of a statement that has none, reads as an empty text.
     */
    public static String clobToString(CLOB clob) throws SQLException {
        if (clob == null) return "";
        // CLOB positions start at 1, so this reads the whole text.
        return clob.getSubString(1, (int) clob.length());
    }
}
