package com.tencent.wework.customerservice.api;

import java.io.Serializable;

/** What the date range page is opened with (carried as its intent extra). */
public class DateRangeSelectorParam implements Serializable {
}
