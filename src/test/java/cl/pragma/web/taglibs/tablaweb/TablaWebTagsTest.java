/*
 * Tests how TablaWeb pages, sorts and filters rows from request parameters prefixed with the table
 * name t, and how it keeps them in the session. It also checks the tags that render page links,
 * sort links, a filter select and a page-size select for that table, all reading it from page
 * attribute tabla.
 */
package cl.pragma.web.taglibs.tablaweb;

import static org.junit.Assert.assertEquals;

import cl.pragma.util.ComparatorProperty;
import cl.pragma.util.filtros.Filtro;
import cl.pragma.util.filtros.FiltroProperty;
import cl.pragma.web.PaginaDePrueba;
import cl.pragma.web.utils.Option;
import cl.pragma.web.utils.TablaWeb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.tagext.Tag;

import org.junit.Test;

public class TablaWebTagsTest {
	private PaginaDePrueba pagina = new PaginaDePrueba();

	/** Filas con id 1 a n, de tipo A hasta el 7 y B despues. */
	private List filas(int n) {
		List filas = new ArrayList();
		for (int i = 1; i <= n; i++) {
			Map fila = new HashMap();
			fila.put("id", new Integer(i));
			fila.put("tipo", i <= 7 ? "A" : "B");
			filas.add(fila);
		}
		return filas;
	}

	/**
	 * Builds a table of 3 rows per page with prefix t and one filter on the tipo property, and
	 * stores it as page attribute tabla for the tags.
	 */
	private TablaWeb tabla(List filas) {
		TablaWeb tabla = new TablaWeb(filas, "t", pagina.request, 3, null,
				new Filtro[] { new FiltroProperty("tipo") });
		pagina.pageContext.setAttribute("tabla", tabla);
		return tabla;
	}

	private String ids(TablaWeb tabla) {
		StringBuffer sb = new StringBuffer();
		for (Iterator it = tabla.iterator(); it.hasNext();) {
			sb.append(((Map) it.next()).get("id")).append(" ");
		}
		// Produces a result such as "4 3 2 (2/3)": the ids on the current page, then the current
		// page over the total pages.
		return sb.toString().trim() + " (" + tabla.getPaginaActual() + "/" + tabla.getTotalPaginas() + ")";
	}

	@Test
	public void paginaOrdenYFiltroDelRequestQuedanEnLaSesion() {
		// Asks for page 2, descending by id, tipo A only. Rows 7 to 1 in pages of 3 give 7 6 5,
		// then 4 3 2, then 1, so page 2 of 3 shows 4 3 2.
		pagina.request.setParameter("t_pg", "2");
		pagina.request.setParameter("t_ord", "-id");
		pagina.request.setParameter("t_flt_tipo", "A");
		assertEquals("4 3 2 (2/3)", ids(tabla(filas(10))));

		// A new request that shares the session and carries no parameters is expected to reuse the
		// page, order and filter saved there.
		PaginaDePrueba siguiente = new PaginaDePrueba();
		siguiente.request.setSession(pagina.request.getSession());
		pagina = siguiente;
		assertEquals("4 3 2 (2/3)", ids(tabla(filas(10))));

		// An empty filter value clears the tipo filter, and t_lpg 4 sets 4 rows per page. Then 10
		// 9 8 7, 6 5 4 3, 2 1 make page 2 of 3 show 6 5 4 3.
		pagina.request.setParameter("t_flt_tipo", "");
		pagina.request.setParameter("t_lpg", "4");
		assertEquals("6 5 4 3 (2/3)", ids(tabla(filas(10))));
	}

	/**
	 * Seven rows in pages of 3 make 3 pages.
	 */
	private String paginas(int pagina) throws Exception {
		this.pagina.request.setParameter("t_pg", "" + pagina);
		return paginas(tabla(filas(7)));
	}

	/**
	 * Runs IteratePaginasTag by hand as a JSP container would. The body runs once per entry until
	 * doAfterBody returns SKIP_BODY, and each entry writes a new PaginaLinkTag whose parent is the
	 * iterate tag.
	 */
	private String paginas(TablaWeb tabla) throws Exception {
		IteratePaginasTag iterate = new IteratePaginasTag();
		iterate.setPageContext(pagina.pageContext);
		iterate.setName("tabla");
		StringBuffer sb = new StringBuffer();
		if (iterate.doStartTag() != Tag.SKIP_BODY) {
			do {
				PaginaLinkTag link = new PaginaLinkTag();
				link.setParent(iterate);
				link.setHref("/lista.do");
				link.setKeySinDatos("sin.datos");
				sb.append(pagina.escribir(link)).append("|");
			} while (iterate.doAfterBody() != Tag.SKIP_BODY);
		}
		iterate.doEndTag();
		// Rewrites each anchor as its target page plus a colon. A link to page 2 labelled 2 reads
		// 2:2, and the current page, written without a link, reads 2.
		return sb.toString().replaceAll("<a href=\"/lista.do\\?t_pg=(\\d)\">", "$1:").replaceAll("</a>", "");
	}

	@Test
	public void linksDePaginacion() throws Exception {
		// Page 1 has no Inicio or Anterior links, and the last page has no Siguiente or Fin.
		assertEquals("1|2:2|3:3|2:Siguiente|3:Fin|", paginas(1));
		assertEquals("1:Inicio|1:Anterior|1:1|2|3:3|3:Siguiente|3:Fin|", paginas(2));
		assertEquals("1:Inicio|2:Anterior|1:1|2:2|3|", paginas(3));
		// With no rows there is one entry with the sin.datos message; 3 rows fit in one page, so
		// no links are written at all.
		assertEquals("Sin datos|", paginas(tabla(filas(0))));
		assertEquals("", paginas(tabla(filas(3))));
	}

	private String ordenLink(String ordenPor) throws Exception {
		OrdenLinkTag tag = new OrdenLinkTag();
		tag.setName("tabla");
		tag.setHref("/lista.do");
		tag.setOrdenPor(ordenPor);
		return pagina.escribir(tag);
	}

	@Test
	public void ordenLinkInvierteElOrdenActual() throws Exception {
		pagina.request.setParameter("t_ord", "id");
		tabla(filas(3));
		// When sorted ascending by id, the id link asks for -id and shows (asc); another column
		// asks for its ascending order and shows no mark. Every link goes back to page 1.
		assertEquals("<a href=\"/lista.do?t_pg=1&t_ord=-id\"></a>(asc)", ordenLink("id"));
		assertEquals("<a href=\"/lista.do?t_pg=1&t_ord=tipo\"></a>", ordenLink("tipo"));
		pagina.request.setParameter("t_ord", "-id");
		tabla(filas(3));
		// When sorted descending, the link asks for ascending order and shows (des).
		assertEquals("<a href=\"/lista.do?t_pg=1&t_ord=id\"></a>(des)", ordenLink("id"));
	}

	@Test
	public void filtroSelectMarcaElValorActual() throws Exception {
		// Filters by B on 10 rows: the select marks B as selected and reloads the list with the
		// chosen value on change.
		pagina.request.setParameter("t_flt_tipo", "B");
		tabla(filas(10));
		pagina.pageContext.setAttribute("tipos", Arrays.asList(new Object[] {
				new Option("A", "Alfa"), new Option("B", "Beta") }));
		FiltroSelectTag tag = new FiltroSelectTag();
		tag.setName("tabla");
		tag.setFiltroPor("tipo");
		tag.setHref("/lista.do");
		tag.setCollection("tipos");
		tag.setCodigo("codigo");
		tag.setNombre("nombre");
		assertEquals("<select name=\"t_flt_tipo\" onchange=\"location.href='/lista.do?t_flt_tipo=' + this.value\">"
				+ "<option value=\"A\">Alfa</option><option value=\"B\" selected>Beta</option></select>",
				pagina.escribir(tag));
	}

	@Test
	public void selectLargoPaginaIntercalaElLargoActual() throws Exception {
		// 12 is not among the fixed sizes 5 to 50, so it is inserted in order between 10 and 15
		// and marked selected.
		pagina.request.setParameter("t_lpg", "12");
		tabla(filas(3));
		SelectLargoPaginaTag tag = new SelectLargoPaginaTag();
		tag.setName("tabla");
		assertEquals("<select name=\"t_lpg\"><option value=\"5\">5</option><option value=\"10\">10</option>"
				+ "<option value=\"12\" selected>12</option><option value=\"15\">15</option>"
				+ "<option value=\"20\">20</option><option value=\"30\">30</option>"
				+ "<option value=\"40\">40</option><option value=\"50\">50</option></select>",
				pagina.escribir(tag));
	}
}
