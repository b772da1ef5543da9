/*
 * Stand-in for the database maker's OracleTypes, whose published build may not be used here:
 * only the type code this project registers.
 */
package oracle.jdbc;

import java.sql.Types;

public class OracleTypes {
    public static final int NUMBER = Types.NUMERIC;
}
