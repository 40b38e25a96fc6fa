/*
 * Carries one row of a scheduling listing as a flat, read-only-style result bean built straight
 * from a query. QUERY_SELECT is a constructor expression: the query engine evaluates its twenty
 * selected paths for each AgendamentoClinico row and passes them, in that order, to the
 * twenty-argument constructor. The QUERY_ORDER constants are path expressions on the same "entity"
 * alias, so they can be appended as an order clause to that select. After construction, the
 * getters expose the values, and getHoraAgendamentoAsString offers a formatted time for display.
 */
package br.com.ixrenix.clinico.services;

import br.com.ixrenix.clinico.entities.AgendamentoClinico;
import br.com.ixrenix.framework.core.service.ServiceResultBean;
import br.com.ixrenix.framework.core.util.CalendarUtils;

import java.math.BigDecimal;
import java.util.Calendar;

public class AgendamentosBean extends ServiceResultBean {

	/**
	 * Built with a StringBuilder into one string, which is computed once at class load. The "new"
	 * prefix uses the fully qualified class name because constructor expressions need it. The
	 * entity after "from" uses only the simple name, since entity names default to it. Each
	 * column's position must match the constructor parameter at the same position. For example,
	 * the eleventh path, entity.centroClinico.id, lands in centroClinicoId. Reordering or
	 * inserting a path without changing the constructor breaks the mapping or the match. The
	 * associations are joined with left outer joins, so their selected columns can arrive as null.
	 */
	public static final String QUERY_SELECT = new StringBuilder().append("new ").append(AgendamentosBean.class.getName())
			.append("(entity.id").append(",entity.").append("dataAgendamento")
			.append(",entity.").append("horaAgendamento").append(",entity.")
			.append("horaPreAtendimento").append(",entity.").append("horaAtendimento")
			.append(",entity.").append("nomePaciente").append(",entity.").append("telefone")
			.append(",entity.").append("email").append(",entity.").append("valorTotal")
			.append(",entity.").append("faltaNaoJustificada").append(",entity.")
			.append("centroClinico").append(".").append("id").append(",entity.")
			.append("centroClinico").append(".").append("nome").append(",entity.")
			.append("recursoClinico").append(".").append("id").append(",entity.")
			.append("recursoClinico").append(".").append("nome").append(",entity.")
			.append("atendimentoClinico").append(".").append("id").append(",entity.")
			.append("lancamento").append(".").append("id").append(",entity.")
			.append("contratoClinico").append(".").append("id").append(",entity.")
			.append("contratoClinico").append(".").append("pessoa").append(".")
			.append("nome").append(",entity.").append("contratoClinicoAtendente")
			.append(".").append("id").append(",entity.").append("contratoClinicoAtendente").append(".")
			.append("pessoa").append(".").append("nome").append(") from ")
			.append(AgendamentoClinico.class.getSimpleName()).append(" as entity").append(" left outer join entity.")
			.append("centroClinico").append(" left outer join entity.")
			.append("recursoClinico").append(" left outer join entity.")
			.append("atendimentoClinico").append(" left outer join entity.")
			.append("contratoClinico").append(" left outer join entity.")
			.append("contratoClinico").append(".").append("pessoa")
			.append(" left outer join entity.").append("contratoClinicoAtendente").append(" left outer join entity.")
			.append("contratoClinicoAtendente").append(".").append("pessoa")
			.toString();

	/**
	 * Sorts by the contract holder's person name, not by nomePaciente. The path depends on the
	 * "entity" alias declared in QUERY_SELECT.
	 */
	public static final String QUERY_ORDER_NOME = "entity.contratoClinico.pessoa.nome";
	/**
	 * Also relies on the "entity" alias. It orders by the appointment date only, not by
	 * horaAgendamento.
	 */
	public static final String QUERY_ORDER_DATA = "entity.dataAgendamento";

	private Long id;
	private Calendar dataAgendamento;
	private Calendar horaAgendamento;
	private Calendar horaPreAtendimento;
	private Calendar horaAtendimento;
	private String nomePaciente;
	private String telefone;
	private String email;
	private BigDecimal valorTotal;
	private Boolean faltaNaoJustificada;
	private Long centroClinicoId;
	private String centroClinicoNome;
	private Long recursoClinicoId;
	private String recursoClinicoNome;
	private Long atendimentoClinicoId;
	private Long lancamentoId;
	private Long contratoClinicoId;
	private String contratoClinicoNome;
	private Long contratoClinicoAtendenteId;
	private String contratoClinicoAtendenteNome;

	/**
	 * The parameter order mirrors QUERY_SELECT one to one. The constructor stores references
	 * without copying or checking, so any argument may be null when the related association or
	 * column is absent.
	 */
	public AgendamentosBean(Long id, Calendar dataAgendamento, Calendar horaAgendamento, Calendar horaPreAtendimento, Calendar horaAtendimento,
			String nomePaciente, String telefone, String email, BigDecimal valorTotal, Boolean faltaNaoJustificada, Long centroClinicoId,
			String centroClinicoNome, Long recursoClinicoId, String recursoClinicoNome, Long atendimentoClinicoId, Long lancamentoId,
			Long contratoClinicoId, String contratoClinicoNome, Long contratoClinicoAtendenteId, String contratoClinicoAtendenteNome) {
		this.id = id;
		this.dataAgendamento = dataAgendamento;
		this.horaAgendamento = horaAgendamento;
		this.horaPreAtendimento = horaPreAtendimento;
		this.horaAtendimento = horaAtendimento;
		this.nomePaciente = nomePaciente;
		this.telefone = telefone;
		this.email = email;
		this.valorTotal = valorTotal;
		this.faltaNaoJustificada = faltaNaoJustificada;
		this.centroClinicoId = centroClinicoId;
		this.centroClinicoNome = centroClinicoNome;
		this.recursoClinicoId = recursoClinicoId;
		this.recursoClinicoNome = recursoClinicoNome;
		this.atendimentoClinicoId = atendimentoClinicoId;
		this.lancamentoId = lancamentoId;
		this.contratoClinicoId = contratoClinicoId;
		this.contratoClinicoNome = contratoClinicoNome;
		this.contratoClinicoAtendenteId = contratoClinicoAtendenteId;
		this.contratoClinicoAtendenteNome = contratoClinicoAtendenteNome;
	}

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Calendar getDataAgendamento() {
		return dataAgendamento;
	}

	public void setDataAgendamento(Calendar dataAgendamento) {
		this.dataAgendamento = dataAgendamento;
	}

	public Calendar getHoraAgendamento() {
		return horaAgendamento;
	}

	public void setHoraAgendamento(Calendar horaAgendamento) {
		this.horaAgendamento = horaAgendamento;
	}

	/**
	 * The formatting rules, including handling of a null horaAgendamento, come from
	 * CalendarUtils.formatTime. This method adds nothing of its own.
	 */
	public String getHoraAgendamentoAsString() {
		return CalendarUtils.formatTime(horaAgendamento);
	}

	public Calendar getHoraAtendimento() {
		return horaAtendimento;
	}

	public void setHoraAtendimento(Calendar horaAtendimento) {
		this.horaAtendimento = horaAtendimento;
	}

	public Calendar getHoraPreAtendimento() {
		return horaPreAtendimento;
	}

	public void setHoraPreAtendimento(Calendar horaPreAtendimento) {
		this.horaPreAtendimento = horaPreAtendimento;
	}

	public String getNomePaciente() {
		return nomePaciente;
	}

	public void setNomePaciente(String nomePaciente) {
		this.nomePaciente = nomePaciente;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}

	public Boolean getFaltaNaoJustificada() {
		return faltaNaoJustificada;
	}

	public void setFaltaNaoJustificada(Boolean faltaNaoJustificada) {
		this.faltaNaoJustificada = faltaNaoJustificada;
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

	public Long getRecursoClinicoId() {
		return recursoClinicoId;
	}

	public void setRecursoClinicoId(Long recursoClinicoId) {
		this.recursoClinicoId = recursoClinicoId;
	}

	public String getRecursoClinicoNome() {
		return recursoClinicoNome;
	}

	public void setRecursoClinicoNome(String recursoClinicoNome) {
		this.recursoClinicoNome = recursoClinicoNome;
	}

	public Long getAtendimentoClinicoId() {
		return atendimentoClinicoId;
	}

	public void setAtendimentoClinicoId(Long atendimentoClinicoId) {
		this.atendimentoClinicoId = atendimentoClinicoId;
	}

	public Long getLancamentoId() {
		return lancamentoId;
	}

	/**
	 * The argument is stored as lancamentoId whatever its parameter name. The value normally comes
	 * from entity.lancamento.id in QUERY_SELECT.
	 */
	public void setLancamentoId(Long grupoId) {
		this.lancamentoId = grupoId;
	}

	public Long getContratoClinicoId() {
		return contratoClinicoId;
	}

	public void setContratoClinicoId(Long contratoClinicoId) {
		this.contratoClinicoId = contratoClinicoId;
	}

	public String getContratoClinicoNome() {
		return contratoClinicoNome;
	}

	public void setContratoClinicoNome(String contratoClinicoNome) {
		this.contratoClinicoNome = contratoClinicoNome;
	}

	public Long getContratoClinicoAtendenteId() {
		return contratoClinicoAtendenteId;
	}

	public void setContratoClinicoAtendenteId(Long contratoClinicoAtendenteId) {
		this.contratoClinicoAtendenteId = contratoClinicoAtendenteId;
	}

	public String getContratoClinicoAtendenteNome() {
		return contratoClinicoAtendenteNome;
	}

	public void setContratoClinicoAtendenteNome(String contratoClinicoAtendenteNome) {
		this.contratoClinicoAtendenteNome = contratoClinicoAtendenteNome;
	}

}
