package com.pelritec.ui;

/**
 * Parameter type of SGCommonResultWithDataJson.onComplete; no caller reads its members.
 */
public class JsonResult {
}
