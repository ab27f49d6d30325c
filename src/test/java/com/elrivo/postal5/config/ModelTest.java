package com.elrivo.postal5.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import com.elrivo.postal5.models.processModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {

	@Test
	public void storesReadsUpdatesAndDeletesRowsOfItsTable() {
		processModel process = new processModel(RuntimeEnvironment.getApplication());
		process.open();
		ContentValues values = new ContentValues();
		values.put("id", 77);
		values.put("localstate", "0");
		process.create(values);
		assertEquals(Integer.valueOf(1), process.count("localstate='0'"));

		ContentValues delivered = new ContentValues();
		delivered.put("localstate", "1");
		assertEquals(Integer.valueOf(1), process.update(delivered, "77"));
		Cursor c = process.fetchByKey("77");
		assertEquals("1", c.getString(c.getColumnIndex("localstate")));
		c.close();

		assertTrue(process.delete("77"));
		assertFalse(process.delete("77"));
		assertEquals(Integer.valueOf(0), process.count(null));
		process.close();
	}
}
