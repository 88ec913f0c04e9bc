/*
 * A Retrofit Converter from String to Type whose convert returns null for every input.
 */
package com.draveto.yixi.data.rest;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit2.Converter;

public class StringConverter implements Converter<String, Type> {


    @Override
    public Type convert(String value) throws IOException {
        return null;
    }
}
