/*
 * Empty class with no fields or methods.
 */
package com.drateria.db.dgw.objects;

public class Ki {
}
