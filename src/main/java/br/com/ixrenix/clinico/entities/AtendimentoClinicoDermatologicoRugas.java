/*
 * JPA entity holding the intake answers of a dermatological consultation. It is stored as one
 * subclass of AtendimentoClinico and told apart from its siblings by the discriminator value DRUG.
 * Each answer is a private field with a plain getter and setter, and the mapping annotations sit
 * on the getters. The public constants repeat each property name as a string, so callers can refer
 * to a property by name. Yes/no answers are primitive booleans, while free-text answers are
 * strings capped by their column length.
 */
package br.com.ixrenix.clinico.entities;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue(value = "DRUG")
public class AtendimentoClinicoDermatologicoRugas extends AtendimentoClinico {

	/**
	 * Each constant's value must stay identical to the bean property name derived from its getter.
	 * Renaming a getter without updating its string breaks lookups by that name.
	 */
	public static final String MOLESTIA_PREGRESSA = "molestiaPregressa";
	public static final String MOLESTIA_ATUAL = "molestiaAtual";
	/**
	 * The constant name is singular, but its value is medicamentoBaseCorticoides, which is the
	 * name the getter and setter below use.
	 */
	public static final String MEDICAMENTO_BASE_CORTICOIDE = "medicamentoBaseCorticoides";
	public static final String MEDICAMENTO_ESTEROIDES = "medicamentoEsteroides";
	public static final String MEDICAMENTO_ANTI_HISTAMINICO = "medicamentoAntiHistaminico";
	public static final String MEDICAMENTO_ANTI_INFLAMATORIO = "medicamentoAntiInflamatorio";
	public static final String MEDICAMENTO_OUTROS = "medicamentoOutros";
	public static final String DISFUNCAO_HORMONAL = "disfuncaoHormonal";
	public static final String DIABETES = "diabetes";
	public static final String HEMOFILIA = "hemofilia";
	public static final String TRANSTORNO_CIRCULATORIO_CICATRIZACAO = "transtornoCirculatorioCicatrizacao";
	public static final String PROPENSAO_QUELOIDES = "propensaoQueloides";
	public static final String PATOLOGIAS_DERMICAS = "patologiasDermicas";
	public static final String PATOLOGIAS_DERMICAS_DESCRICAO = "patologiasDermicasDescricao";
	public static final String ALERGIA = "alergia";
	public static final String ALERGIA_DESCRICAO = "alergiaDescricao";
	public static final String TRATAMENTOS_ANTERIORES = "tratamentosAnteriores";
	public static final String TRATAMENTOS_ANTERIORES_DESCRICAO = "tratamentosAnterioresDescricao";
	public static final String ALIMENTACAO_DESCRICAO = "alimentacaoDescricao";
	public static final String FLACIDEZ_GRAU = "flacidezGrau";
	public static final String FLACIDEZ_AREAS_ATINGIDAS = "flacidezAreasAtingidas";
	public static final String ELASTICIDADE_PELE = "elasticidadePele";

	private String molestiaPregressa;
	private String molestiaAtual;
	/**
	 * Primitive booleans default to false, so a new record reports every flag as false until it is
	 * set, and a flag cannot hold an unknown state.
	 */
	private boolean medicamentoBaseCorticoides;
	private boolean medicamentoEsteroides;
	private boolean medicamentoAntiHistaminico;
	private boolean medicamentoAntiInflamatorio;
	private String medicamentoOutros;
	private String disfuncaoHormonal;
	private boolean diabetes;
	private boolean hemofilia;
	private String transtornoCirculatorioCicatrizacao;
	private boolean propensaoQueloides;
	/**
	 * The flag and the description that follows it are independent, as are alergia and
	 * tratamentosAnteriores with their descriptions. Nothing in this class clears or requires a
	 * description when its flag changes.
	 */
	private boolean patologiasDermicas;
	private String patologiasDermicasDescricao;
	private boolean alergia;
	private String alergiaDescricao;
	private boolean tratamentosAnteriores;
	private String tratamentosAnterioresDescricao;
	private String alimentacaoDescricao;
	private String flacidezGrau;
	private String flacidezAreasAtingidas;
	private String elasticidadePele;

	/**
	 * With no name attribute, the column takes the property name. Length 255 is the width used
	 * when the schema is generated from these mappings.
	 */
	@Column(length = 255)
	public String getMolestiaPregressa() {
		return this.molestiaPregressa;
	}

	public void setMolestiaPregressa(final String molestiaPregressa) {
		this.molestiaPregressa = molestiaPregressa;
	}

	@Column(length = 255)
	public String getMolestiaAtual() {
		return this.molestiaAtual;
	}

	public void setMolestiaAtual(final String molestiaAtual) {
		this.molestiaAtual = molestiaAtual;
	}

	@Column()
	public boolean isMedicamentoBaseCorticoides() {
		return this.medicamentoBaseCorticoides;
	}

	public void setMedicamentoBaseCorticoides(final boolean medicamentoBaseCorticoides) {
		this.medicamentoBaseCorticoides = medicamentoBaseCorticoides;
	}

	@Column()
	public boolean isMedicamentoEsteroides() {
		return this.medicamentoEsteroides;
	}

	public void setMedicamentoEsteroides(final boolean medicamentoEsteroides) {
		this.medicamentoEsteroides = medicamentoEsteroides;
	}

	@Column()
	public boolean isMedicamentoAntiHistaminico() {

		return this.medicamentoAntiHistaminico;
	}

	public void setMedicamentoAntiHistaminico(final boolean medicamentoAntiHistaminico) {
		this.medicamentoAntiHistaminico = medicamentoAntiHistaminico;
	}

	@Column()
	public boolean isMedicamentoAntiInflamatorio() {
		return this.medicamentoAntiInflamatorio;
	}

	public void setMedicamentoAntiInflamatorio(final boolean medicamentoAntiInflamatorio) {
		this.medicamentoAntiInflamatorio = medicamentoAntiInflamatorio;
	}
	
	@Column(length = 255)
	public String getMedicamentoOutros() {
		return this.medicamentoOutros;
	}

	public void setMedicamentoOutros(final String medicamentoOutros) {
		this.medicamentoOutros = medicamentoOutros;
	}

	@Column(length = 255)
	public String getDisfuncaoHormonal() {
		return this.disfuncaoHormonal;
	}

	public void setDisfuncaoHormonal(final String disfuncaoHormonal) {
		this.disfuncaoHormonal = disfuncaoHormonal;
	}

	@Column()
	public boolean isDiabetes() {
		return this.diabetes;
	}

	public void setDiabetes(final boolean diabetes) {
		this.diabetes = diabetes;
	}

	@Column()
	public boolean isHemofilia() {
		return this.hemofilia;
	}

	public void setHemofilia(final boolean hemofilia) {
		this.hemofilia = hemofilia;
	}

	@Column(length = 255)
	public String getTranstornoCirculatorioCicatrizacao() {
		return this.transtornoCirculatorioCicatrizacao;
	}

	public void setTranstornoCirculatorioCicatrizacao(final String transtornoCirculatorioCicatrizacao) {
		this.transtornoCirculatorioCicatrizacao = transtornoCirculatorioCicatrizacao;
	}

	@Column()
	public boolean isPropensaoQueloides() {
		return this.propensaoQueloides;
	}

	public void setPropensaoQueloides(final boolean propensaoQueloides) {
		this.propensaoQueloides = propensaoQueloides;
	}

	@Column()
	public boolean isPatologiasDermicas() {
		return this.patologiasDermicas;
	}

	public void setPatologiasDermicas(final boolean patologiasDermicas) {
		this.patologiasDermicas = patologiasDermicas;
	}

	@Column(length = 255)
	public String getPatologiasDermicasDescricao() {
		return this.patologiasDermicasDescricao;
	}

	public void setPatologiasDermicasDescricao(final String patologiasDermicasDescricao) {
		this.patologiasDermicasDescricao = patologiasDermicasDescricao;
	}

	@Column()
	public boolean isAlergia() {
		return this.alergia;
	}

	public void setAlergia(final boolean alergia) {
		this.alergia = alergia;
	}

	@Column(length = 255)
	public String getAlergiaDescricao() {
		return this.alergiaDescricao;
	}

	public void setAlergiaDescricao(final String alergiaDescricao) {
		this.alergiaDescricao = alergiaDescricao;
	}

	@Column()
	public boolean isTratamentosAnteriores() {
		return this.tratamentosAnteriores;
	}

	public void setTratamentosAnteriores(final boolean tratamentosAnteriores) {
		this.tratamentosAnteriores = tratamentosAnteriores;
	}

	@Column(length = 255)
	public String getTratamentosAnterioresDescricao() {
		return this.tratamentosAnterioresDescricao;
	}

	public void setTratamentosAnterioresDescricao(final String tratamentosAnterioresDescricao) {
		this.tratamentosAnterioresDescricao = tratamentosAnterioresDescricao;
	}

	@Column(length = 255)
	public String getAlimentacaoDescricao() {
		return this.alimentacaoDescricao;
	}

	public void setAlimentacaoDescricao(final String alimentacaoDescricao) {
		this.alimentacaoDescricao = alimentacaoDescricao;
	}

	/**
	 * The grade is kept as text of at most 50 characters, not as a number or enum, so any label
	 * fits as long as it is short enough.
	 */
	@Column(length = 50)
	public String getFlacidezGrau() {
		return this.flacidezGrau;
	}

	public void setFlacidezGrau(final String flacidezGrau) {
		this.flacidezGrau = flacidezGrau;
	}

	@Column(length = 255)
	public String getFlacidezAreasAtingidas() {
		return this.flacidezAreasAtingidas;
	}

	public void setFlacidezAreasAtingidas(final String flacidezAreasAtingidas) {
		this.flacidezAreasAtingidas = flacidezAreasAtingidas;
	}

	/**
	 * Stored with a 100-character limit, narrower than the 255 used by most free-text fields here.
	 */
	@Column(length = 100)
	public String getElasticidadePele() {
		return this.elasticidadePele;
	}

	public void setElasticidadePele(final String elasticidadePele) {
		this.elasticidadePele = elasticidadePele;
	}


	/**
	 * Shows only molestiaPregressa. Concatenating onto an empty string turns an unset value into
	 * the text null instead of throwing, so a new instance prints null.
	 */
	@Override
	public String toString() {
		String result = "";
		result += this.molestiaPregressa;
		return result;
	}
}
