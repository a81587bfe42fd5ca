/*
 * Has no members, so instances hold nothing.
 */
package com.soltatro.library.bean;

public class CategoryBrandBean {
}
