package com.tencent.wework.common.web;

/** Marks a class whose fields travel as JSON (through Gson); the field names are the JSON keys. */
public interface IJsonData {
}
