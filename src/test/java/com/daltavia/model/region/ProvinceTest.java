/*
 * Queries provinces and cities through Province.Companion on the app's regions database and checks
 * their order, labels and values. texts reduces Option lists to their display texts so whole lists
 * compare in one assertion.
 */
package com.daltavia.model.region;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.elvavik.model.Option;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Provinces and cities from the regions.db that the app puts in place when it starts. */
@RunWith(RobolectricTestRunner.class)
public class ProvinceTest {
    final Application app = RuntimeEnvironment.getApplication();

    static List<String> texts(List<? extends Option> options) {
        List<String> texts = new ArrayList<>();
        for (Option option : options) texts.add(option.getText());
        return texts;
    }

    @Test
    public void listsTheProvincesAndTheirCitiesInCodeOrder() {
        // Five provinces come back in code order. citiesMap adds a leading 全国 key whose only entry
        // is 不限, and every province's list also opens with 不限, which has value 0.
        List<Province> provinces = Province.Companion.queryAll(app);
        assertEquals(Arrays.asList("北京市", "上海市", "浙江省", "广东省", "四川省"), texts(provinces));

        java.util.LinkedHashMap<String, List<Option>> cities = Province.Companion.citiesMap(app);
        assertEquals(Arrays.asList("全国", "北京市", "上海市", "浙江省", "广东省", "四川省"), new ArrayList<>(cities.keySet()));
        assertEquals(Arrays.asList("不限"), texts(cities.get("全国")));
        assertEquals(Arrays.asList("不限", "广州市", "深圳市", "珠海市", "佛山市"), texts(cities.get("广东省")));
        assertEquals(0, cities.get("广东省").get(0).getValue());

        // queryCity searches within the given province by name. It returns 宁波市 with value 104 and
        // a province field pointing to the very object passed in, and null for a name it lacks.
        Province zhejiang = provinces.get(2);
        City ningbo = Province.Companion.queryCity(app, zhejiang, "宁波市");
        assertEquals(104, ningbo.getValue());
        assertSame(zhejiang, ningbo.province);
        assertNull(Province.Companion.queryCity(app, zhejiang, "纽约"));
    }
}
