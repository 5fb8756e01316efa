package com.android.comm.entity;

import java.io.Serializable;

/**
 * 实体基类
 */
public class NullEntity implements Serializable {
}
