/*
 * Carries one row of a clinical attendant contract listing, filled by a query constructor
 * expression and rendered as a short label. QUERY_SELECT selects sixteen paths from
 * ContratoClinicoAtendente, and the query engine hands them, in order, to the sixteen-argument
 * constructor. The QUERY_ORDER constants reuse the same "entity" alias for sorting. toString
 * combines the inactive flag, an end date, the attendant name and the group flag into one display
 * string.
 */
package br.com.ixrenix.clinico.services;

import br.com.ixrenix.clinico.entities.ContratoClinicoAtendente;
import br.com.ixrenix.framework.core.service.ServiceResultBean;
import br.com.ixrenix.framework.core.util.CalendarUtils;

import java.util.Calendar;

public class AtendenteBean extends ServiceResultBean {

	/**
	 * Column order must match the constructor. Several paths map to differently named fields:
	 * grupoAtendentes goes to grupoAtendente, categoria goes to atendenteCategoria*, pessoa goes
	 * to atendente*, representante.fisica.nome goes to representanteNome, and
	 * observacoes.observacoes goes to observacoesNome. The left outer joins keep contracts whose
	 * associations are absent, and those columns then arrive as null.
	 */
	public static final String QUERY_SELECT = new StringBuilder().append("new ").append(AtendenteBean.class.getName()).append("(entity.id")
			.append(",entity.").append("dataInicio").append(",entity.")
			.append("dataVencimento").append(",entity.")
			.append("dataRescisao").append(",entity.").append("inativo")
			.append(",entity.").append("grupoAtendentes").append(",entity.")
			.append("categoria").append(".").append("id").append(",entity.")
			.append("categoria").append(".").append("nome").append(",entity.")
			.append("centroClinico").append(".").append("id").append(",entity.")
			.append("centroClinico").append(".").append("nome").append(",entity.")
			.append("pessoa").append(".").append("id").append(",entity.")
			.append("pessoa").append(".").append("nome").append(",entity.")
			.append("representante").append(".").append("id").append(",entity.")
			.append("representante").append(".").append("fisica").append(".")
			.append("nome").append(",entity.").append("observacoes").append(".")
			.append("id").append(",entity.").append("observacoes").append(".")
			.append("observacoes").append(") from ")
			.append(ContratoClinicoAtendente.class.getSimpleName()).append(" as entity").append(" left outer join entity.")
			.append("categoria").append(" left outer join entity.")
			.append("centroClinico").append(" left outer join entity.")
			.append("pessoa").append(" left outer join entity.")
			.append("representante").append(" left outer join entity.")
			.append("representante").append(".").append("fisica").append(" left outer join entity.")
			.append("observacoes").toString();

	/**
	 * Sorts by the attendant person's name and needs the "entity" alias from QUERY_SELECT.
	 */
	public static final String QUERY_ORDER_NOME = "entity.pessoa.nome";
	public static final String QUERY_ORDER_DATA = "entity.dataInicio";

	private Long id;
	private Calendar dataInicio;
	private Calendar dataVencimento;
	private Calendar dataRescisao;
	private Boolean inativo;
	private Boolean grupoAtendente;
	private Long atendenteCategoriaId;
	private String atendenteCategoriaNome;
	private Long centroClinicoId;
	private String centroClinicoNome;
	private Long atendenteId;
	private String atendenteNome;
	private Long representanteId;
	private String representanteNome;
	private Long observacoesId;
	private String observacoesNome;

	/**
	 * The parameters follow QUERY_SELECT order exactly. For example, the sixth value,
	 * entity.grupoAtendentes, becomes grupoAtendente. Values are stored as given, and any of them
	 * may be null.
	 */
	public AtendenteBean(Long id, Calendar dataInicio, Calendar dataVencimento, Calendar dataRescisao, Boolean inativo, Boolean grupoAtendente,
			Long atendenteCategoriaId, String atendenteCategoriaNome, Long centroClinicoId, String centroClinicoNome, Long atendenteId,
			String atendenteNome, Long representanteId, String representanteNome, Long observacoesId, String observacoesNome) {
		this.id = id;
		this.dataInicio = dataInicio;
		this.dataVencimento = dataVencimento;
		this.dataRescisao = dataRescisao;
		this.inativo = inativo;
		this.grupoAtendente = grupoAtendente;
		this.atendenteCategoriaId = atendenteCategoriaId;
		this.atendenteCategoriaNome = atendenteCategoriaNome;
		this.centroClinicoId = centroClinicoId;
		this.centroClinicoNome = centroClinicoNome;
		this.atendenteId = atendenteId;
		this.atendenteNome = atendenteNome;
		this.representanteId = representanteId;
		this.representanteNome = representanteNome;
		this.observacoesId = observacoesId;
		this.observacoesNome = observacoesNome;
	}

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Calendar getDataInicio() {
		return dataInicio;
	}

	public void setDataInicio(Calendar dataInicio) {
		this.dataInicio = dataInicio;
	}

	public Calendar getDataVencimento() {
		return dataVencimento;
	}

	public void setDataVencimento(Calendar dataVencimento) {
		this.dataVencimento = dataVencimento;
	}

	public Calendar getDataRescisao() {
		return dataRescisao;
	}

	public void setDataRescisao(Calendar dataRescisao) {
		this.dataRescisao = dataRescisao;
	}

	public Boolean getInativo() {
		return inativo;
	}

	public void setInativo(Boolean inativo) {
		this.inativo = inativo;
	}

	public Boolean getGrupoAtendente() {
		return grupoAtendente;
	}

	public void setGrupoAtendente(Boolean grupoAtendente) {
		this.grupoAtendente = grupoAtendente;
	}

	public Long getAtendenteCategoriaId() {
		return atendenteCategoriaId;
	}

	public void setAtendenteCategoriaId(Long atendenteCategoriaId) {
		this.atendenteCategoriaId = atendenteCategoriaId;
	}

	public String getAtendenteCategoriaNome() {
		return atendenteCategoriaNome;
	}

	public void setAtendenteCategoriaNome(String atendenteCategoriaNome) {
		this.atendenteCategoriaNome = atendenteCategoriaNome;
	}

	public Long getCentroClinicoId() {
		return centroClinicoId;
	}

	public void setCentroClinicoId(Long centroClinicoId) {
		this.centroClinicoId = centroClinicoId;
	}

	public String getCentroClinicoNome() {
		return centroClinicoNome;
	}

	public void setCentroClinicoNome(String centroClinicoNome) {
		this.centroClinicoNome = centroClinicoNome;
	}

	public Long getAtendenteId() {
		return atendenteId;
	}

	public void setAtendenteId(Long atendenteId) {
		this.atendenteId = atendenteId;
	}

	public String getAtendenteNome() {
		return atendenteNome;
	}

	public void setAtendenteNome(String atendenteNome) {
		this.atendenteNome = atendenteNome;
	}

	public Long getRepresentanteId() {
		return representanteId;
	}

	public void setRepresentanteId(Long representanteId) {
		this.representanteId = representanteId;
	}

	public String getRepresentanteNome() {
		return representanteNome;
	}

	public void setRepresentanteNome(String representanteNome) {
		this.representanteNome = representanteNome;
	}

	public Long getObservacoesId() {
		return observacoesId;
	}

	public void setObservacoesId(Long observacoesId) {
		this.observacoesId = observacoesId;
	}

	public String getObservacoesNome() {
		return observacoesNome;
	}

	public void setObservacoesNome(String observacoesNome) {
		this.observacoesNome = observacoesNome;
	}

	@Override
	public String toString() {
		// Builds the label by concatenation. The pieces appear in a fixed order: the inactive
		// marker, then the name, then the group marker.
		String result = "";
		// Unboxes the Boolean, so inativo must be non-null here or a NullPointerException is
		// thrown.
		if (inativo) {
			result += "[Inativo em ";
			// The termination date takes precedence over the expiry date. With both null, the
			// marker reads "[Inativo em ]" with no date.
			if (dataRescisao != null) {
				result += CalendarUtils.formatDate(dataRescisao);
			} else if (dataVencimento != null) {
				result += CalendarUtils.formatDate(dataVencimento);
			}
			result += "]";
		}
		// The separating space is added even when no marker precedes it. An active contract named
		// "Ana" yields " Ana" with a leading space.
		if (atendenteNome != null)
			result += " " + atendenteNome;
		// Unboxes grupoAtendente, so it must also be non-null. Example: inactive, dataRescisao
		// set, name "Ana", group true yields "[Inativo em <formatted date>] Ana*".
		if (grupoAtendente)
			result += "*";
		return result;
	}
}
