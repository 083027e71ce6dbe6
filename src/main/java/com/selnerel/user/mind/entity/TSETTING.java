package com.selnerel.user.mind.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One named setting row. value1 is the value the app reads; value0, value2 and value3 are extra
 * columns written back together with it.
 */
@Entity
public class TSETTING {
    @PrimaryKey
    private int id;
    private String name;
    private int value0;
    private int value1;
    private float value2;
    private String value3;

    public TSETTING(int id, String name, int value0, int value1, float value2, String value3) {
        this.id = id;
        this.name = name;
        this.value0 = value0;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
    }

    /** A default value: the string is the number stored in value1. */
    @Ignore
    public TSETTING(String name, String value) {
        this(0, name, 0, Integer.parseInt(value), 0.0f, "");
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getValue0() { return value0; }
    public void setValue0(int value0) { this.value0 = value0; }
    public int getValue1() { return value1; }
    public void setValue1(int value1) { this.value1 = value1; }
    public float getValue2() { return value2; }
    public void setValue2(float value2) { this.value2 = value2; }
    public String getValue3() { return value3; }
    public void setValue3(String value3) { this.value3 = value3; }
}
