package org.prilarex.comm.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.wt.parent.model.WDemand;
import com.wt.parent.model.WParent;
import com.wt.parent.protocol.WProtocol;
import com.wt.parent.protocol.WRequestManager;
import com.wt.parent.server.WParentServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prilarex.model.VArgsBuilder;
import org.robolectric.RobolectricTestRunner;

/**
 * Requests from WRequestManager to the server replacement: the round trip and the failures.
 */
@RunWith(RobolectricTestRunner.class)
public class VReqManagerTest {
	private WParentServer mServer;
	private String mOldServer;
	private String mAddress;
	private WRequestManager mManager;

	@Before
	public void setUp() throws Exception {
		// The wt.server property is saved so that tearDown can put back its earlier value, or
		// clear it when it had none.
		mOldServer = System.getProperty("wt.server");
		mServer = new WParentServer();
		mAddress = mServer.start();
		mManager = new WRequestManager();
		// Requests under REQ_HEAD post to the server's /WParent/prilarex path.
		mManager.add(WRequestManager.REQ_HEAD, new VHttpPostRequester(mAddress + "/WParent/prilarex"));
	}

	@After
	public void tearDown() {
		mServer.stop();
		if (mOldServer == null)
			System.clearProperty("wt.server");
		else
			System.setProperty("wt.server", mOldServer);
	}

	@Test
	public void addParentWithDemand() throws Exception {
		WDemand demand = new WDemand();
		demand.setGrade("3");
		demand.setSubject("math");
		Recorder recorder = new Recorder();
		mManager.addParent(parent("138"), demand, recorder);
		recorder.await();
		assertEquals(Arrays.asList("started", "succeed"), recorder.mEvents);
		// The listener ran on a thread other than the test's, so the request does not block its
		// caller.
		assertNotSame("runs on its own thread", Thread.currentThread(), recorder.mThread);

		JSONArray records = mServer.getRecords();
		assertEquals(1, records.length());
		JSONObject parent = records.getJSONObject(0).getJSONObject("parent");
		assertEquals("Li", parent.getString("name"));
		assertEquals("138", parent.getString("phone"));
		assertEquals("web", parent.getString("channel"));
		// The server gives the parent an id, which the demand must carry as p_id.
		long id = parent.getLong("id");
		JSONObject extra = records.getJSONObject(0).getJSONObject("extra");
		assertEquals("3", extra.getString("grade"));
		assertEquals("math", extra.getString("subject"));
		assertEquals(id, extra.getLong("p_id"));
		// extra holds exactly grade, subject and p_id: the demand id was never set and is not sent
		// at all.
		assertFalse("the unset demand id was left out: " + extra, extra.has("id"));
		assertEquals(3, extra.length());
	}

	@Test
	public void failures() throws Exception {
		// A parent without a phone is refused with CODE_NO_PARENT and the server's message.
		Recorder noPhone = send(mManager, WRequestManager.REQ_HEAD, WProtocol.ADD_PARENT, parent(null));
		assertEquals(Arrays.asList("started", "failed " + WParentServer.CODE_NO_PARENT), noPhone.mEvents);
		assertEquals("a parent needs name and phone", noPhone.mMessage);
		// A request code the server does not know, ADD_PARENT plus 100, is refused with
		// CODE_UNKNOWN_REQUEST.
		assertEquals(Arrays.asList("started", "failed " + WParentServer.CODE_UNKNOWN_REQUEST),
				send(mManager, WRequestManager.REQ_HEAD, WProtocol.ADD_PARENT + 100, parent("138")).mEvents);
		// Refused requests leave no record on the server.
		assertEquals("the refused requests were not kept", 0, mServer.getRecords().length());

		// A port just freed on 127.0.0.1 refuses the connection; an answer that is not JSON is
		// unreadable.
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		// Port 0 lets the system pick a free port; once the socket is closed, nothing listens
		// there.
		int closedPort = socket.getLocalPort();
		socket.close();
		VReqManager manager = new VReqManager();
		manager.add("closed", new VHttpPostRequester("http://127.0.0.1:" + closedPort + "/WParent/prilarex"));
		// This path serves the app file's bytes rather than JSON, so the reply cannot be read as
		// one.
		manager.add("notJson", new VHttpPostRequester(mAddress + "/app/mo.apk"));
		for (String head : new String[] { "closed", "notJson" }) {
			Recorder recorder = send(manager, head, WProtocol.ADD_PARENT, parent("138"));
			// A refused connection and an unreadable reply both end in CODE_CONNECTION_FAILED.
			assertEquals(head, Arrays.asList("started", "failed " + VHttpPostRequester.CODE_CONNECTION_FAILED), recorder.mEvents);
		}

		// No requester was added under p on this manager, so the request fails with some code
		// other than CODE_SUCCEED; the exact code is not checked.
		Recorder noRequester = send(manager, "p", WProtocol.ADD_PARENT, parent("138"));
		assertEquals(2, noRequester.mEvents.size());
		assertTrue(noRequester.mEvents.get(1).startsWith("failed "));
		assertNotEquals(VReqResultContext.CODE_SUCCEED, noRequester.mCode);
	}

	private static WParent parent(String phone) {
		WParent parent = new WParent();
		parent.setName("Li");
		parent.setPhone(phone);
		parent.setChannel("web");
		return parent;
	}

	private static Recorder send(VReqManager manager, String head, int code, WParent parent) throws InterruptedException {
		Recorder recorder = new Recorder();
		manager.request(head, code, new VArgsBuilder().add(parent), recorder);
		recorder.await();
		return recorder;
	}

	private static class Recorder extends AVReqTaskListener {
		/**
		 * The callbacks run on the request thread, so the list is synchronized and the fields
		 * below are volatile for the test thread to read.
		 */
		final List<String> mEvents = Collections.synchronizedList(new ArrayList<String>());
		/**
		 * Counted down once, on success or failure, so await returns after either outcome.
		 */
		final CountDownLatch mDone = new CountDownLatch(1);
		volatile Thread mThread;
		volatile int mCode;
		volatile String mMessage;

		@Override
		public void taskStarted() {
			// Keeps the thread that calls taskStarted, for the check that it is not the test
			// thread.
			mThread = Thread.currentThread();
			mEvents.add("started");
		}

		@Override
		protected void taskSucceed(VReqResultContext resultContext) {
			mEvents.add("succeed");
			mDone.countDown();
		}

		@Override
		protected void taskFailed(int resultCode, String resultMessage, VReqResultContext resultContext) {
			mCode = resultCode;
			mMessage = resultMessage;
			mEvents.add("failed " + resultCode);
			mDone.countDown();
		}

		void await() throws InterruptedException {
			// Fails the test if neither outcome arrives within 10 seconds, instead of letting it
			// hang.
			assertTrue("the request finished within 10 s", mDone.await(10, TimeUnit.SECONDS));
		}
	}
}
