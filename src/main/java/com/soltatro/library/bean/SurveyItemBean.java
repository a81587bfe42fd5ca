package com.soltatro.library.bean;

/**
 * 调查项
 */
public class SurveyItemBean {
}
