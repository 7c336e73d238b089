/*
 * Tests the purchase item list: adding entries by name, value and id or as a ready tag, refusing a
 * repeated id, looking entries up by name, id or index, and turning names and values into
 * CharSequence arrays. It also checks the mapping from a task index to an achievement id. Each
 * list test builds its own copy from list(), so no state carries between them.
 */
package hll.valritia.cocos2d.xibudashu.r;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PurchaseListTest {

	/**
	 * Three entries a, b, c with values 1, 2.5, 3 and ids 10, 20, 30 at indexes 0 to 2; b goes in
	 * through the tag overload, so both Add forms are covered.
	 */
	static PSGN_PURCHASE_ITEM_LIST list() {
		PSGN_PURCHASE_ITEM_LIST l = new PSGN_PURCHASE_ITEM_LIST();
		l.Add("a", 1, 10);
		l.Add(new PSGN_PURCHASE_ITEM_LIST.PSGN_PURCHASE_ITEM_LIST_TAG("b", 2.5, 20));
		l.Add("c", 3, 30);
		return l;
	}

	@Test
	public void idsStayUniqueAndLookUpsFindTheFirstMatch() {
		PSGN_PURCHASE_ITEM_LIST l = list();
		// Add answers false for an id already present, whatever the name, and the list stays at
		// three.
		assertFalse(l.Add("x", 9, 10));
		assertFalse(l.Add(new PSGN_PURCHASE_ITEM_LIST.PSGN_PURCHASE_ITEM_LIST_TAG("y", 9, 20)));
		assertEquals(20, l.GetStructByName("b").toID());
		assertNull(l.GetStructByName("zz"));
		// A null name with a new id is accepted, making four entries, and getIDByString(null)
		// later finds it as 40.
		assertTrue(l.Add(null, 4, 40));
		assertEquals(4, l.getList_PSGN_PURCHASE().size());
		assertEquals("b", l.getNameByID(20));
		// Misses give "" for an unknown id and 0 for an unknown name, not null.
		assertEquals("", l.getNameByID(99));
		assertEquals(30, l.getIDByString("c"));
		assertEquals(40, l.getIDByString(null));
		assertEquals(0, l.getIDByString("zz"));
		assertEquals("c", l.getNameByIndex(2));
		assertEquals(20, l.getIDByIndex(1));
		assertEquals(2.5, l.getValueByIndex(1), 0);
	}

	@Test
	public void allStringsFormatValuesAndCountFromTheEnd() {
		PSGN_PURCHASE_ITEM_LIST l = list();
		assertArrayEquals(new CharSequence[] { "a", "b", "c" }, l.getAllString());
		// The format is applied to the value and appended to the name: "b" plus ":%.1f" of 2.5
		// gives "b:2.5".
		assertArrayEquals(new CharSequence[] { "a:1.0", "b:2.5", "c:3.0" }, l.getAllString(":%.1f"));
		// "%.0f" rounds half up, so 2.5 shows as "3". A negative number counts from the end: -1
		// alone keeps 3-1=2 entries, while -2 with 2 starts at index 3-2=1 and takes two.
		assertArrayEquals(new CharSequence[] { "a1", "b3" }, l.getAllString("%.0f", -1));
		assertArrayEquals(new CharSequence[] { "b3", "c3" }, l.getAllString("%.0f", -2, 2));
		assertArrayEquals(new CharSequence[] { "b3" }, l.getAllString("%.0f", 1, 1));
	}

	@Test
	public void achievementIdsFollowTheTaskIndex() {
		// Indexes 0 to 17 map to achievement ids; 18 and -1 fall outside and give 0.
		assertEquals(PSGN_Achievement_Const.PSGN_Achievement_Bottle_ter_酒瓶终结者, PSGN_Achievement_Const.getAchievement(0));
		assertEquals(0x2FB, PSGN_Achievement_Const.getAchievement(7));
		assertEquals(0x302, PSGN_Achievement_Const.getAchievement(17));
		assertEquals(0, PSGN_Achievement_Const.getAchievement(18));
		assertEquals(0, PSGN_Achievement_Const.getAchievement(-1));
	}
}
