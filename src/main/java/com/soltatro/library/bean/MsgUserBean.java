/*
 * Empty class with no fields or methods; it only names a type.
 */
package com.soltatro.library.bean;

public class MsgUserBean {
}
