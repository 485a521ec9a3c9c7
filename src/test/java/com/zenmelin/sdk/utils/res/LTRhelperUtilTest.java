/*
 * Checks under Robolectric that LTRhelperUtil resolves layout, id, drawable, string and color
 * resources by name, comparing each answer with the generated R constant. It also fixes what each
 * lookup does for a name that does not exist.
 */
package com.zenmelin.sdk.utils.res;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;

import com.evmeren.rxjh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class LTRhelperUtilTest {
	@Test
	public void looksUpResourcesByName() {
		// A set-up Activity supplies the context whose resources and package the lookups search.
		Activity c = Robolectric.buildActivity(Activity.class).setup().get();
		assertEquals(R.layout.kyzh_item_ball_type3, LTRhelperUtil.getLayoutResIDByName(c, "kyzh_item_ball_type3"));
		assertEquals(R.id.ivIcon, LTRhelperUtil.getIdResIDByName(c, "ivIcon"));
		assertEquals(R.drawable.btn_close, LTRhelperUtil.getDrawableResIDByName(c, "btn_close"));
		assertTrue(LTRhelperUtil.getDrawable(c, "btn_close") instanceof BitmapDrawable);
		assertEquals(R.string.lts_img_warn, LTRhelperUtil.getStringResIDByName(c, "lts_img_warn"));
		assertEquals("分享的图片不能为空。", LTRhelperUtil.getString(c, "lts_img_warn"));
		assertEquals(R.color.init_bg, LTRhelperUtil.getColorResIDByName(c, "init_bg"));
		// For an unknown name the id lookups give 0 and getString throws
		// Resources.NotFoundException. The styleable lookups give 0 and a null array.
		assertEquals(0, LTRhelperUtil.getDrawableResIDByName(c, "no_such"));
		assertThrows(Resources.NotFoundException.class, () -> LTRhelperUtil.getString(c, "no_such"));
		assertEquals(0, LTRhelperUtil.getStyleableResIDByName(c, "no_such"));
		assertNull(LTRhelperUtil.getStyleableArray(c, "no_such"));
	}
}
