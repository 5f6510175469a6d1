/*
 * Holds one ingredient. Quantity is derived as the per-person amount times a person count and is
 * recomputed by setNumberOfPersons; for example, 0.25 per person for 4 persons gives 1.0.
 */
package nl.ralmetor.receptenRM;

public class Ingredient {
	public String Description;
	public double Quantity;
	public String Unit;
	private double QuantityPerPerson;
	
	public Ingredient(String description, double quantityPerPerson, String unit)
	{
		InitValues(description, quantityPerPerson, unit);
		// Without a count, the quantity starts out for one person and so equals the per-person
		// amount.
		setNumberOfPersons(1);
	}
	
	public Ingredient(String description, double quantityPerPerson, String unit, int numberOfPersons)
	{
		InitValues (description, quantityPerPerson, unit);
		setNumberOfPersons(numberOfPersons);
	}
	
	public void setNumberOfPersons(int numberOfPersons)
	{
		this.Quantity = this.QuantityPerPerson * numberOfPersons;
	}
	
	private void InitValues(String description, double quantityPerPerson, String unit){
		this.Description = description;
		this.QuantityPerPerson = quantityPerPerson;
		this.Unit = unit;
	}
}
