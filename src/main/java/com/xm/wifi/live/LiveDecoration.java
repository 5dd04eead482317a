package com.xm.wifi.live;

import androidx.lifecycle.MutableLiveData;

/**
 * 可读可写的LiveData
 */
public class LiveDecoration<T> extends MutableLiveData<T> {
}
