/*
 * Has no fields or methods; instances carry no data and act only as a type.
 */
package com.soltatro.library.bean;

public class AppointmentBean {
}
