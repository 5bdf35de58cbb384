/*
 * Checks PtUser's JSON parsing, its round trip through a Parcel, and toQueryString.
 */
package com.talsavia.pdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PtUserTest {

	private static final String JSON = "{\"uuid\":\"u1\",\"user_name\":\"ann\",\"sign_type\":\"MD5\",\"sign\":\"s1\"}";

	@Test
	public void parcelRoundTripKeepsEveryField() {
		Parcel parcel = Parcel.obtain();
		parcel.writeParcelable(PtUser.fromJson(JSON), 0);
		// Rewinds to the start so that readParcelable reads what was just written, not from the
		// end of the data.
		parcel.setDataPosition(0);
		PtUser user = parcel.readParcelable(PtUser.class.getClassLoader());
		parcel.recycle();

		assertEquals("u1", user.getUuid());
		assertEquals("ann", user.getUserName());
		assertEquals("s1", user.getSign());
		assertEquals("MD5", user.getSignType());
	}

	@Test
	public void fromJsonGivesQueryStringOrNullWhenAKeyLacks() {
		// sign and sign_type are left out of the query string; only user_name and uuid appear.
		assertEquals("user_name=ann&uuid=u1", PtUser.toQueryString(PtUser.fromJson(JSON)));
		// A JSON without the sign key makes fromJson return null.
		assertNull(PtUser.fromJson(JSON.replace("\"sign\":", "\"other\":")));
	}
}
