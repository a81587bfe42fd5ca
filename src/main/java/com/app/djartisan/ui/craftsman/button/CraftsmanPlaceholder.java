/*
 * Empty public class with no fields, methods or behavior.
 */
package com.app.djartisan.ui.craftsman.button;

public class CraftsmanPlaceholder {
}
