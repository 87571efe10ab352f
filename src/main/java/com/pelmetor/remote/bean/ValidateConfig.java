package com.pelmetor.remote.bean;

/** Which actions ask for validation first. */
public class ValidateConfig {
    public Item pay = new Item();

    public static class Item {
        public boolean isOpen;
    }
}
