/*
 * Test data item for an expandable list: a person with a name and an age, whose children are five
 * generated relatives.
 */
package com.selvotec.android.base.test;

import com.selvotec.android.base.activity.IExpandableChildData;

import java.util.ArrayList;
import java.util.List;

public class Person implements IExpandableChildData {
    public String name;
    public int age;
    public List<Relative> child;

    @Override
    public String toString() {
        return "name = " + name + ",age = " + age;
    }

    @Override
    public List getChild() {
        // Each call builds a new list of five relatives named 亲戚0 to 亲戚4 and replaces the child
        // field; earlier lists are not changed.
        child = new ArrayList<Relative>();
        for (int i = 0; i < 5; i++) {
            Relative person = new Relative("亲戚" + i);
            child.add(person);
        }
        return child;
    }

    @Override
    public boolean isOpen() {
        return true;
    }

    /**
     * Child value; toString prints it as Relative{mName='...'}.
     */
    public static class Relative {
        public String mName;

        public Relative(String name) {
            mName = name;
        }

        @Override
        public String toString() {
            return "Relative{" +
                    "mName='" + mName + '\'' +
                    '}';
        }
    }
}
