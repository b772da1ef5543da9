/*
 * Stand-in for the database maker's OraclePreparedStatement, whose published build may not be
 * used here: only the members this project calls.
 */
package oracle.jdbc;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sql.NUMBER;

public interface OraclePreparedStatement extends PreparedStatement {
    void setNUMBER(int parameterIndex, NUMBER value) throws SQLException;
}
