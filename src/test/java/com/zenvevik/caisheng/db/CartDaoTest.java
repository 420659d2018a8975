/*
 * Checks the cart DAO against the Robolectric application's database: single and batch inserts,
 * counting, lookup by product id, saving an edited item, deleting and clearing. Rows are keyed by
 * product id. A second DAO built over the same application reads the rows the first one wrote, so
 * the table lives outside any one DAO instance.
 */
package com.zenvevik.caisheng.db;

import static org.junit.Assert.*;

import org.robolectric.RuntimeEnvironment;

import com.zenvevik.caisheng.db.dao.CartDao;
import com.zenvevik.caisheng.db.model.CartItem;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CartDaoTest {

    /**
     * Builds a cart row for productId with the title "product " plus the id and quantity number.
     * Every other field is fixed, so rows differ only in id and quantity.
     */
    private static CartItem item(long productId, int number) {
        return new CartItem(productId, "product " + productId, "cover", 100, 10, 3, 30, 0, 1, false, number);
    }

    @Test
    public void addsMergesCountsDeletesAndKeepsItems() {
        // not the provider's: that one stays open over the application of the first test that used it
        CartDao dao = new CartDao(RuntimeEnvironment.getApplication());
        dao.insert(item(1, 2));
        dao.insertAll(Arrays.asList(item(2, 1), item(3, 5)));
        assertEquals(3, dao.count());

        // one row per product: saving the same product again replaces its row
        CartItem first = dao.findByProductId(1L);
        // Product 1 goes from 2 to 2 + 4 = 6. The count must stay at 3 after saving, which shows
        // saveAll replaced the row instead of adding one.
        first.setNumber(first.getNumber() + 4);
        dao.saveAll(Collections.singletonList(first));
        assertEquals(3, dao.count());
        assertEquals(Integer.valueOf(6), dao.findByProductId(1L).getNumber());
        assertNull(dao.findByProductId(9L));

        // An item carrying only product id 2 is enough to delete that row. A freshly built DAO
        // then reads the two rows that remain.
        dao.deleteList(Collections.singletonList(new CartItem(2L)));
        CartDao reopened = new CartDao(RuntimeEnvironment.getApplication());
        assertEquals(2, reopened.queryAll().size());
        assertEquals("product 3", reopened.findByProductId(3L).getTitle());

        // Clearing through the second DAO empties what the first one counts, since both work on
        // the same table.
        reopened.clear();
        assertEquals(0, dao.count());
    }
}
