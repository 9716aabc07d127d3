/*
 * Builds the example's in-memory data: each call to clientes makes a new list of twelve maps keyed
 * by property name, and regiones gives the region filter options, headed by an empty value
 * labelled Todas.
 */
package ejemplo;

import cl.pragma.web.utils.Option;

import java.util.ArrayList;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Los datos en memoria del ejemplo: doce clientes y las regiones.
 */
public class Datos {
	private static final String[] NOMBRES = { "Ana", "Benito", "Carla", "Diego", "Elena", "Felipe",
			"Gloria", "Hugo", "Ines", "Jorge", "Karen", "Luis" };
	private static final String[] REGIONES = { "RM", "V", "VIII" };

	public static List clientes() {
		List clientes = new ArrayList();
		for (int i = 0; i < NOMBRES.length; i++) {
			Map cliente = new HashMap();
			cliente.put("id", new Integer(i + 1));
			cliente.put("nombre", NOMBRES[i]);
			// i = 2 gives 7000000 + 2 * 1234567 = 9469134; the largest, i = 11, is 20580237 and
			// still fits an int.
			cliente.put("rut", new Integer(7000000 + i * 1234567));
			cliente.put("region", REGIONES[i % REGIONES.length]);
			cliente.put("nacimiento", new GregorianCalendar(1960 + i * 3, i, 10 + i).getTime());
			// Only i = 0 and i = 1 give a negative balance (-20000 and -4749.5); i = 2 gives
			// 10501.
			cliente.put("saldo", new Double(i * 15250.5 - 20000));
			// Clients with ids 1, 4, 7 and 10 (i divisible by 3) are inactive.
			cliente.put("activo", Boolean.valueOf(i % 3 != 0));
			clientes.add(cliente);
		}
		return clientes;
	}

	public static Collection regiones() {
		List regiones = new ArrayList();
		regiones.add(new Option("", "Todas"));
		regiones.add(new Option("RM", "Metropolitana"));
		regiones.add(new Option("V", "Valparaiso"));
		regiones.add(new Option("VIII", "Biobio"));
		return regiones;
	}
}
