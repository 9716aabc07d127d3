package ejemplo;

import cl.pragma.web.utils.WebForm;

/**
 * Form de la lista: sin campos, solo recibe los ids seleccionados (pwIdsSel).
 */
public class SeleccionForm extends WebForm {
}
