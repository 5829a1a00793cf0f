/*
 * Runtime retention lets DatabaseManager.save read the table name by reflection; saving a class
 * without it fails.
 */
package com.cmstopcloud.librarys.sql;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The table that DatabaseManager saves an entity class to.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String value();
}
