/*
 * Stand-in for the database maker's OracleConnection, whose published build may not be used here.
 * The driver stand-in (OracleDriver) returns connections of this type.
 */
package oracle.jdbc;

import java.sql.Connection;

public interface OracleConnection extends Connection {
}
