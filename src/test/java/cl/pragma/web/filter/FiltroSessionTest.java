/*
 * Drives FiltroSession with one shared mock session and the init parameters set before each test.
 * A request goes down the chain when the session holds both listed attributes or its page is
 * excluded. Otherwise the request is redirected and the session is invalidated.
 */
package cl.pragma.web.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

public class FiltroSessionTest {
	private FiltroSession filtro = new FiltroSession();
	private MockHttpServletResponse response = new MockHttpServletResponse();
	private MockFilterChain chain = new MockFilterChain();
	private MockHttpSession session = new MockHttpSession();

	@Before
	public void init() throws Exception {
		MockFilterConfig config = new MockFilterConfig();
		// Attribute names are separated by semicolons and page names by commas, with spaces around
		// them; the tests expect both lists to be trimmed.
		config.addInitParameter("atributos", "usuario; perfil");
		config.addInitParameter("redirect", "/app/login.jsp");
		config.addInitParameter("noAplicar", "login.do, ayuda.do");
		filtro.init(config);
	}

	private void pedir(String uri) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", uri);
		request.setSession(session);
		filtro.doFilter(request, response, chain);
	}

	@Test
	public void sinLosAtributosRedirigeEInvalidaLaSesion() throws Exception {
		session.setAttribute("usuario", "ana");
		pedir("/app/lista.do");
		assertEquals("/app/login.jsp", response.getRedirectedUrl());
		assertTrue(session.isInvalid());
		// Only usuario is set, so perfil is missing; chain.getRequest() stays null because the
		// chain is never invoked.
		assertNull(chain.getRequest());
	}

	@Test
	public void unaPaginaDeNoAplicarPasa() throws Exception {
		pedir("/app/ayuda.do");
		assertEquals("/app/ayuda.do", ((MockHttpServletRequest) chain.getRequest()).getRequestURI());

		// la pagina de redirect tambien, si el filtro la cubre
		chain = new MockFilterChain();
		// login.jsp is not listed in noAplicar but is the redirect target, and it is expected to
		// pass; the chain was replaced just above, so this check sees only this request.
		pedir("/app/login.jsp");
		assertEquals("/app/login.jsp", ((MockHttpServletRequest) chain.getRequest()).getRequestURI());
	}

	@Test
	public void conLosAtributosTodoPasa() throws Exception {
		session.setAttribute("usuario", "ana");
		session.setAttribute("perfil", "admin");
		pedir("/app/lista.do");
		assertEquals("/app/lista.do", ((MockHttpServletRequest) chain.getRequest()).getRequestURI());
		assertNull(response.getRedirectedUrl());
	}
}
