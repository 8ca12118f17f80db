/*
 * Exercises the HTTP side of the SDK against the local member service: lookups made with a host
 * and referer other than the configured ones, rejection of blank head values, the service's check
 * of the request sign, error replies for an unreachable or unknown URL, and reading settings when
 * the SDK classes come from a jar. Extending the shared support class means Redis is wired and the
 * service started before any test runs.
 */
package sdk.vinux.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.LogFactory;
import org.junit.Test;
import org.springframework.core.io.ClassPathResource;

import com.alibaba.fastjson.JSON;

import memberservice.MemberServiceStub;

import sdk.vinux.MemberSdkTestSupport;
import sdk.vinux.core.exception.SDK4MemberException;
import sdk.vinux.member.manager.support.MemberSplitInfo4HTTP;
import sdk.vinux.member.manager.support.MemberUserInfo4HTTP;
import sdk.vinux.member.vo.MemberSplitInfo;
import sdk.vinux.member.vo.MemberUserInfo;
import sdk.vinux.member.vo.SplitReuqestVo;

public class MemberHTTPClientTest extends MemberSdkTestSupport {

    static final String HOST = "other.host";

    static final String REFERER = "http://other.host/";

    @Test
    public void lookupsWithAnotherSystemsHostAndReferer() {
        // The three calls that take host, referer and business explicitly must work with a host
        // other than the configured localhost, each returning status 200 and the expected record.
        SDKMemberResponse<MemberUserInfo> byLogName = MemberUserInfo4HTTP.getUserInfoByLogName("zhangsan", HOST, REFERER, BUSINESS);
        assertEquals(200, byLogName.getStatus());
        assertEquals(Long.valueOf(1001), byLogName.getData().getId());
        SDKMemberResponse<MemberUserInfo> byId = MemberUserInfo4HTTP.getUserInfoById("1001", HOST, REFERER, BUSINESS);
        assertEquals(200, byId.getStatus());
        assertEquals("zhangsan", byId.getData().getLoginName());
        SDKMemberResponse<MemberSplitInfo> split = MemberSplitInfo4HTTP.getSplitInfo(new SplitReuqestVo(1L, 2L, "zhangsan", 3L), HOST, REFERER, BUSINESS);
        assertEquals(200, split.getStatus());
        assertEquals("", split.getData().getData().get("goodsId"));
    }

    @Test
    public void blankHostRefererOrBusinessThrows() {
        MemberHTTPClient.RequestVo vo = new MemberHTTPClient.RequestVo();
        // One value at a time is blanked, as empty text, null and a single space, so each of host,
        // referer and business must be refused by buildHead alone with SDK4MemberException.
        assertThrows(SDK4MemberException.class, () -> vo.buildHead("", REFERER, BUSINESS));
        assertThrows(SDK4MemberException.class, () -> vo.buildHead(HOST, null, BUSINESS));
        assertThrows(SDK4MemberException.class, () -> vo.buildHead(HOST, REFERER, " "));
    }

    @Test
    public void theMemberServiceAcceptsTheSignAndRefusesAnother() {
        String url = MemberHTTPClient.sdkConfig.get("user_info");
        // Parameters set before buildParameters are the ones the sign covers, as the contrast with
        // the next request shows.
        SDKMemberResponse<MemberUserInfo> signed = new MemberHTTPClient.RequestVo().setUrl(url).setParameters("s_id", "1002")
                .buildParameters().buildHead(BUSINESS).request(MemberUserInfo.class);
        assertEquals(200, signed.getStatus());
        // Changing s_id after buildParameters leaves a sign made for 1002 while the body asks for
        // 1001, so the service's check fails and the test expects status 500 with its 签名错误 text.
        SDKMemberResponse<MemberUserInfo> forged = new MemberHTTPClient.RequestVo().setUrl(url).setParameters("s_id", "1002")
                .buildParameters().setParameters("s_id", "1001").buildHead(BUSINESS).request(MemberUserInfo.class);
        assertEquals(500, forged.getStatus());
        assertTrue(forged.getMessage().contains("签名错误"));
    }

    @Test
    public void unreachableUrlOrAnErrorReplyGivesAnErrorStatusWithTheException() {
        // Port 1 on localhost is expected to refuse the connection and /member/none has no handler
        // on the service, so one case fails in connecting and the other gets an error reply; both
        // must come back as a response with a non-200 status, the exception and a message instead
        // of throwing.
        for (String url : new String[] {"http://localhost:1/member/user_info", "http://localhost:" + MemberServiceStub.PORT + "/member/none"}) {
            SDKMemberResponse<MemberUserInfo> info = new MemberHTTPClient.RequestVo().setUrl(url)
                    .setParameters("s_id", "1001").buildParameters().buildHead(BUSINESS).request(MemberUserInfo.class);
            assertNotEquals(200, info.getStatus());
            assertNotNull(info.getE());
            assertNotNull(info.getMessage());
        }
    }

    @Test
    public void theSettingsAreReadFromTheSdkJar() throws Exception {
        // The folder the SDK classes were loaded from; listing it below assumes it is a directory
        // of class files, not already a jar.
        File classes = new File(MemberHTTPClient.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        File jar = File.createTempFile("member-sdk", ".jar");
        jar.deleteOnExit();
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            for (File file : FileUtils.listFiles(classes, null, true)) {
                // Entry names are paths relative to that folder, such as
                // sdk/vinux/core/http/MemberHTTPClient.class, so classes and resources keep their
                // classpath names inside the jar.
                out.putNextEntry(new JarEntry(classes.toURI().relativize(file.toURI()).getPath()));
                FileUtils.copyFile(file, out);
            }
        }
        List<URL> urls = new ArrayList<>(Collections.singletonList(jar.toURI().toURL()));
        // Besides the jar, the new loader can reach only these libraries: Spring's
        // ClassPathResource, commons-logging, commons-io and fastjson.
        for (Class<?> library : new Class<?>[] {ClassPathResource.class, LogFactory.class, IOUtils.class, JSON.class}) {
            urls.add(library.getProtectionDomain().getCodeSource().getLocation());
        }
        ClassLoader caller = Thread.currentThread().getContextClassLoader();
        // A null parent keeps the application classpath out, so MemberHTTPClient is defined afresh
        // from the jar; the thread's context loader is set to the same loader and restored in
        // finally so later tests see the original one.
        try (URLClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), null)) {
            Thread.currentThread().setContextClassLoader(loader);
            // Field.get on the static field forces the class to initialise inside that loader, so
            // the expected localhost has to come from the settings packed into the jar.
            Field memberConfig = loader.loadClass(MemberHTTPClient.class.getName()).getDeclaredField("memberConfig");
            memberConfig.setAccessible(true);
            assertEquals("localhost", ((Map<?, ?>) memberConfig.get(null)).get("host"));
        } finally {
            Thread.currentThread().setContextClassLoader(caller);
        }
    }
}
