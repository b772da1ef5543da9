/*
 * Stand-in for the database maker's CLOB type, whose published build may not be used here.
 * It hands its calls on to the java.sql.Clob of the engine behind the stand-in.
 */
package oracle.sql;

import java.sql.Clob;
import java.sql.SQLException;

public class CLOB {
    private final Clob clob;

    public CLOB(Clob clob) {
        this.clob = clob;
    }

    public long length() throws SQLException {
        return clob.length();
    }

    public String getSubString(long pos, int length) throws SQLException {
        return clob.getSubString(pos, length);
    }
}
