/*
 * Keeps an ordered list of purchase entries and answers lookups on it; each entry is a name, a
 * numeric value and an integer ID. Entries enter only through the two Add overloads, which refuse
 * an ID already present. Lookups scan the list in insertion order and take the first match. The
 * getAllString overloads turn entries into display strings, optionally appending each value
 * through a caller-supplied format pattern, and the index getters read one entry by position.
 */
package hll.valritia.cocos2d.xibudashu.r;

import java.util.Vector;

public class PSGN_PURCHASE_ITEM_LIST {

    /**
     * Public and also handed out by the getter, so callers can change it directly without going
     * through the duplicate-ID check in Add.
     */
    public Vector<PSGN_PURCHASE_ITEM_LIST_TAG> list_PSGN_PURCHASE = new Vector<PSGN_PURCHASE_ITEM_LIST_TAG>();


    /**
     * Entry whose fields are only set in the constructor: toString gives the name, toValue the
     * stored price and toID the ID.
     */
    static class PSGN_PURCHASE_ITEM_LIST_TAG {

        private String nameString;
        private double fValue;
        private int nID;

        public PSGN_PURCHASE_ITEM_LIST_TAG(String nameString, double fPrice,
                int nID) {
            this.nameString = nameString;
            this.fValue = fPrice;
            this.nID = nID;
        }

        public String toString() {
            return nameString;
        }

        public double toValue() {
            return fValue;
        }

        public int toID() {
            return nID;
        }
    }

    public Vector<PSGN_PURCHASE_ITEM_LIST_TAG> getList_PSGN_PURCHASE() {
        return list_PSGN_PURCHASE;
    }

    /**
     * Linear scan for an equal ID. On a duplicate the list is left unchanged and false is
     * returned; otherwise the entry is appended and true is returned.
     */
    public boolean Add(PSGN_PURCHASE_ITEM_LIST_TAG list) {
        boolean bRet = true;
        for (PSGN_PURCHASE_ITEM_LIST_TAG item : list_PSGN_PURCHASE) {
            if (item.toID() == list.toID()) {
                bRet = false;
                break;
            }
        }
        if (bRet) {
            list_PSGN_PURCHASE.add(list);
        }
        return bRet;

    }

    /**
     * Builds the entry first and then applies the same duplicate-ID rule as the other overload, so
     * a rejected call's entry is simply dropped.
     */
    public boolean Add(String nameString, double fPrice, int nID) {
        boolean bRet = true;
        PSGN_PURCHASE_ITEM_LIST_TAG list = new PSGN_PURCHASE_ITEM_LIST_TAG(
                nameString, fPrice, nID);

        for (PSGN_PURCHASE_ITEM_LIST_TAG item : list_PSGN_PURCHASE) {
            if (item.toID() == list.toID()) {
                bRet = false;
                break;
            }
        }

        if (bRet) {
            list_PSGN_PURCHASE.add(list);
        }
        return bRet;
    }

    public String getNameByID(int nID) {
        String str = "";

        for (PSGN_PURCHASE_ITEM_LIST_TAG item : list_PSGN_PURCHASE) {
            if (item.toID() == nID) {
                str = item.toString();
                break;
            }
        }
        return str;
    }

    public int getIDByString(String strNameString) {
        // 0 is returned when nothing matches, the same result as for an entry whose ID is 0.
        int nRet = 0;
        for (PSGN_PURCHASE_ITEM_LIST_TAG item : list_PSGN_PURCHASE) {
            // The reference test lets a null name match an entry stored with a null name;
            // otherwise names are compared with equals.
            if (item.toString() == strNameString
                    || (strNameString != null && strNameString.equals(item.toString()))) {
                nRet = item.toID();
                break;
            }
        }

        return nRet;
    }

    public CharSequence[] getAllString() {
        CharSequence[] cs;
        cs = new CharSequence[list_PSGN_PURCHASE.size()];
        for (int i = 0; i < list_PSGN_PURCHASE.size(); i++) {
            cs[i] = list_PSGN_PURCHASE.get(i).toString();
        }
        return cs;

    }

    public CharSequence[] getAllString(String tabString) {
        CharSequence[] cs;
        cs = new CharSequence[list_PSGN_PURCHASE.size()];

        for (int i = 0; i < list_PSGN_PURCHASE.size(); ++i) {
            // tabString is a format pattern that receives the entry's value, e.g. name "Gold",
            // value 1.5 and pattern " %.2f" give "Gold 1.50".
            cs[i] = list_PSGN_PURCHASE.get(i).toString()
                    + String.format(tabString, list_PSGN_PURCHASE.get(i)
                            .toValue());
        }

        return cs;
    }

    public CharSequence[] getAllString(String tabString, int nSize) {
        CharSequence[] cs;
        // A negative size counts back from the end of the list
        if (nSize < 0) {
            nSize = list_PSGN_PURCHASE.size() + nSize;
        }
        // With 5 entries, nSize -2 becomes 3 and the first three are formatted; a size above the
        // list length makes get throw an index exception.
        cs = new CharSequence[nSize];

        for (int i = 0; i < nSize; ++i) {
            cs[i] = list_PSGN_PURCHASE.get(i).toString()
                    + String.format(tabString, list_PSGN_PURCHASE.get(i)
                            .toValue());
        }

        return cs;
    }

    public CharSequence[] getAllString(String tabString, int nStart, int nSize) {
        // A negative start counts back from the end of the list
        if (nStart < 0) {
            nStart = list_PSGN_PURCHASE.size() + nStart;
        }
        // With 5 entries, nStart -2 becomes 3, so nSize 2 formats indices 3 and 4; nStart plus
        // nSize past the end throws from get.
        CharSequence[] cs = new CharSequence[nSize];

        for (int i = 0; i < nSize; ++i) {
            cs[i] = list_PSGN_PURCHASE.get(nStart + i).toString()
                    + String.format(tabString, list_PSGN_PURCHASE.get(nStart
                            + i).toValue());
        }

        return cs;
    }

    public PSGN_PURCHASE_ITEM_LIST_TAG GetStructByName(String nameString) {
        for (PSGN_PURCHASE_ITEM_LIST_TAG item : list_PSGN_PURCHASE) {
            // Returns the first entry with an equal name, or null when none matches.
            if (item.toString().equals(nameString)) {
                return item;
            }
        }
        return null;
    }

    public String getNameByIndex(int nIndex) {
        return list_PSGN_PURCHASE.get(nIndex).toString();
    }

    public int getIDByIndex(int nIndex) {
        return list_PSGN_PURCHASE.get(nIndex).toID();
    }

    public double getValueByIndex(int nIndex) {
        return list_PSGN_PURCHASE.get(nIndex).toValue();
    }
}
