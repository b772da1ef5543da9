/*
 * Stand-in for the database maker's OracleResultSet, whose published build may not be used here:
 * only the members this project calls.
 */
package oracle.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sql.CLOB;
import oracle.sql.NUMBER;

public interface OracleResultSet extends ResultSet {
    NUMBER getNUMBER(int columnIndex) throws SQLException;

    NUMBER getNUMBER(String columnLabel) throws SQLException;

    CLOB getCLOB(String columnLabel) throws SQLException;
}
