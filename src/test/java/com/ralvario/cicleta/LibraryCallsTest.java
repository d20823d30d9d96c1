/*
 * Calls two library entry points directly. The first builds a BicimadApi client under the test
 * backend's mirror/ root, sends a stations list request and checks the parsed reply and the path
 * and query the backend received; the second gives SyncBase a client in an instance initializer
 * and checks that sync reaches it once.
 */
package com.ralvario.cicleta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvario.cicleta.backend.bicimadApi.BicimadApi;
import com.ralvario.cicleta.backend.bicimadApi.model.StationsList;
import com.ralvario.cicleta.distance.SyncBase;
import com.c.a.b.SyncClient;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.extensions.android.json.AndroidJsonFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/** The library calls that no screen makes. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    @Test
    public void builtClientSendsItsRequestToTheGivenRootAndPathWithTheParameters() throws Exception {
        TestApp.reset();
        // Root, service path and batch path are joined as given: requests go to
        // /mirror/bicimadApi/v1/ and the batch URL is the root plus batch/v2.
        BicimadApi api = new BicimadApi.Builder(AndroidHttp.newCompatibleTransport(), new AndroidJsonFactory(), null)
                .withRootUrl(TestApp.backend.rootUrl() + "mirror/")
                .withServicePath("bicimadApi/v1/")
                .withBatchPath("batch/v2")
                .withGoogleClientRequestInitializer(request -> request.put("key", "k1"))
                .build();
        // quotaUser is added to this request only, while key comes from the initializer.
        StationsList list = api.createStationsListRequest().withParameter("quotaUser", "tester").execute();

        assertEquals("true", list.getSuccess());
        assertEquals(5, list.getStations().size());
        assertEquals("Teatro Olmo", list.getStations().get(3).getName());
        // Index 3 is the station the data marks as not working.
        assertTrue(list.getStations().get(3).getNoWorking());
        String sent = TestApp.backend.lastRequest();
        assertTrue(sent, sent.startsWith("/mirror/bicimadApi/v1/stationslist?"));
        assertTrue(sent, sent.contains("quotaUser=tester"));
        assertTrue(sent, sent.contains("key=k1"));
        assertEquals(TestApp.backend.rootUrl() + "mirror/batch/v2", api.batch().getBatchUrl().build());
    }

    @Test
    public void syncHandsOnToTheClientTheSubclassSets() throws Exception {
        final AtomicInteger syncs = new AtomicInteger();
        SyncBase sync = new SyncBase() {
            {
                // The instance initializer runs after SyncBase's constructor, so this client is
                // the one in place when sync is called.
                client = new SyncClient() {
                    @Override
                    public void sync() {
                        syncs.incrementAndGet();
                    }
                };
            }
        };
        sync.sync();
        assertEquals(1, syncs.get());
    }
}
