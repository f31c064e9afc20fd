package app.login;

import com.codename1.f.q;

import java.util.Vector;

// Credenziali persistite come Vector
class Credentials {

	// Credenziali
	private String cf;
	private String pin;
	private String remember;

	/*
	 * Assegna le credenziali
	 * @param cf Codice fiscale
	 * @param pin PIN
	 * @param remember Se true le credenziali vanno ricordate
	 */
	Credentials(String cf, String pin, boolean remember){
		this.cf = cf;
		this.pin = pin;
		if (remember) this.remember = "yes";
		else this.remember = "no";
	}

	/*
	 * Salva le credenziali
	 * @param f Nome del file
	 */
	boolean save(String f){

		Vector v = new Vector();
		v.addElement(cf);
		v.addElement(pin);
		v.addElement(remember);
		q.a().a(f, v);
		return true;
	}

	/*
	 * Carica le credenziali
	 * @param f Nome del file
	 */
	boolean load(String f){
		Vector v;

		v = (Vector)q.a().f(f);
		if(v == null) return false;
		if(v.size() < 3) return false;

		cf = (String)v.elementAt(0);
		pin = (String)v.elementAt(1);
		remember = (String)v.elementAt(2);
		return true;
	}


	/* Getter */

	public String getCf() {
		return cf;
	}

	public String getPin() {
		return pin;
	}

	public boolean isRemember() {
		return (remember.equals("yes"));
	}




}
