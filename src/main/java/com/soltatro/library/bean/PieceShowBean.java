package com.soltatro.library.bean;

/**
 * 展示位内容
 */
public class PieceShowBean {
}
