/*
 * Lists clinical appointments (AgendamentoClinico) that match a set of optional filters, returned
 * as AgendamentosBean rows. execute reads each filter from the argument list and turns every one
 * that is present into a QueryCondiction, each joined with AND. It then passes the conditions, the
 * AgendamentosBean select and an order expression to QueryService through the service manager, and
 * adds the resulting list to the caller's output. Absent filters are null for object-typed values
 * and -1 for the primitive contrato and exclusion ids, and these defaults decide which conditions
 * get built.
 */
package br.com.ixrenix.clinico.services;

import br.com.ixrenix.clinico.entities.AgendamentoClinico;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.services.QueryCondiction;
import br.com.ixrenix.framework.crud.services.QueryService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Servico para listar os atendimentos (agendamentos) conforme os filtros informados.
 */
public class ListarAtendimentosService extends ServiceBasic
{
    /** Nome do servico */
    public static final String SERVICE_NAME = "ListarAtendimentosService";

    /** Parametro de entrada: Id do centro clinico */
    public static final String IN_CENTRO_CLINICO_ID = "centroClinico";

    /** Parametro de entrada (opcional): Data do agendamento */
    public static final String IN_DATA_AGENDAMENTO_OPT = "dataAgendamento";

    /** Parametro de entrada (opcional): Hora do agendamento */
    public static final String IN_HORA_AGENDAMENTO_OPT = "horaAgendamento";
    
    /** Parametro de entrada (opcional): Hora do pre atendimento */
    public static final String IN_HORA_PRE_ATENDIMENTO_OPT = "horaPreAtendimento";
    
    /** Parametro de entrada (opcional): Hora do atendimento */
    public static final String IN_HORA_ATENDIMENTO_OPT = "horaAtendimento";
    
    /** Parametro de entrada: Id do Recurso clinico */
    public static final String IN_RECURSO_ID_OPT = "recursoClinico";
    
    /** Parametro de entrada: Id do Atendente clinico */
    public static final String IN_ATENDENTE_ID_OPT = "atendenteClinico";
    
    /** Parametro de entrada: Id do Contrato clinico */
    public static final String IN_CONTRATO_CLINICO_ID_OPT = "contratoClinico";
    
    /** Parametro de entrada: Ordem a ser exibida */
    public static final String IN_ORDEM_OPT = "ordenar";
    
    /** Parametro de entrada: Id do Agendamento para exclusao na pesquisa */
    public static final String IN_EXCLUIR_AGENDAMENTO_ID_OPT = "excluirAgendamento";
    
    /** 0 ==> Pela data do agendamento (default) */
    public static final int ORDEM_DATA_AGENDAMENTO = 0;
    
    /** 1 ==> Pelo nome do paciente */
    public static final int ORDEM_CONTRATO_CLINICO = 1;

    /** 2 ==> Pelo nome do recurso */
    public static final int ORDEM_RECURSO = 2;

    /** 3 ==> Pelo nome do atendente */
    public static final int ORDEM_ATENDENTE = 3;
    
    /*
     * (non-Javadoc)
     * 
     * @see br.com.ixrenix.framework.core.service.ServiceBasic#getServiceName()
     */
    public String getServiceName()
    {
        return SERVICE_NAME;
    }

    /*
     * (non-Javadoc)
     * 
     * @see br.com.ixrenix.framework.core.service.ServiceBasic#execute(br.com.ixrenix.framework.core.service.ServiceData)
     */
    public void execute(ServiceData serviceData) throws ServiceException
    {
        log.debug("::Iniciando execução do servico " + SERVICE_NAME);

        // Reading the arguments and running the query share one try block. A wrongly typed
        // argument (for example an Integer where a Long is cast) fails with ClassCastException and
        // reaches the generic catch below as an internal error.
        try
        {
            // Obtem os dados da entrada
            Long inCentroClinicoId = (Long) serviceData.getArgumentList().getProperty(IN_CENTRO_CLINICO_ID);

            // Each optional value is read only when containsProperty reports the key, so an absent
            // key keeps the null default. A key that is present but holds null also ends up as
            // null and adds no condition.
            Calendar inDataAgendamento = null;
            if (serviceData.getArgumentList().containsProperty(IN_DATA_AGENDAMENTO_OPT))
                inDataAgendamento = (Calendar) serviceData.getArgumentList().getProperty(IN_DATA_AGENDAMENTO_OPT);

            Calendar inHoraAgendamento = null;
            if (serviceData.getArgumentList().containsProperty(IN_HORA_AGENDAMENTO_OPT))
                inHoraAgendamento = (Calendar) serviceData.getArgumentList().getProperty(IN_HORA_AGENDAMENTO_OPT);
            
            Calendar inHoraPreAtendimento = null;
            if (serviceData.getArgumentList().containsProperty(IN_HORA_PRE_ATENDIMENTO_OPT))
                inHoraPreAtendimento = (Calendar) serviceData.getArgumentList().getProperty(IN_HORA_PRE_ATENDIMENTO_OPT);
            
            Calendar inHoraAtendimento = null;
            if (serviceData.getArgumentList().containsProperty(IN_HORA_ATENDIMENTO_OPT))
                inHoraAtendimento = (Calendar) serviceData.getArgumentList().getProperty(IN_HORA_ATENDIMENTO_OPT);
            
            Long inRecursoClinicoId = null;
            if (serviceData.getArgumentList().containsProperty(IN_RECURSO_ID_OPT))
                inRecursoClinicoId = (Long) serviceData.getArgumentList().getProperty(IN_RECURSO_ID_OPT);

            Long inAtendenteClinicoId = null;
            if (serviceData.getArgumentList().containsProperty(IN_ATENDENTE_ID_OPT))
                inAtendenteClinicoId = (Long) serviceData.getArgumentList().getProperty(IN_ATENDENTE_ID_OPT);
            
            // The value is unboxed into a primitive long, with -1 meaning "no contract filter". A
            // key present with a null value fails on unboxing, and passing -1 explicitly acts the
            // same as leaving the key out.
            long inContratoClinicoId = -1;
            if (serviceData.getArgumentList().containsProperty(IN_CONTRATO_CLINICO_ID_OPT))
                inContratoClinicoId = (Long) serviceData.getArgumentList().getProperty(IN_CONTRATO_CLINICO_ID_OPT);

            // Defaults to 0, which is ORDEM_DATA_AGENDAMENTO. The argument must be an Integer for
            // the cast to succeed.
            int inOrdem = 0;
            if (serviceData.getArgumentList().containsProperty(IN_ORDEM_OPT))
                inOrdem = (Integer) serviceData.getArgumentList().getProperty(IN_ORDEM_OPT);
            
            // -1 means nothing is excluded; any other id adds an "id different from" condition
            // further down.
            long inExcluirAgendamentoId = -1;
            if (serviceData.getArgumentList().containsProperty(IN_EXCLUIR_AGENDAMENTO_ID_OPT))
                inExcluirAgendamentoId = (Long) serviceData.getArgumentList().getProperty(IN_EXCLUIR_AGENDAMENTO_ID_OPT);

            log.debug("Buscando atendimento");

            // Inicio da montagem da pesquisa
            List<QueryCondiction> condictions = new ArrayList<QueryCondiction>();

            // Monta condicao para a data de agendamento
            if (inDataAgendamento != null)
            {
                // The date reaches the query as the string from CalendarUtils.formatDate compared
                // with OPERATOR_EQUAL. Only the formatted date part of the Calendar takes part,
                // and the hour filters below use formatTime the same way.
                QueryCondiction condiction = new QueryCondiction(getServiceManager().getEntityManager(),
                        AgendamentoClinico.class, "dataAgendamento", QueryCondiction.OPERATOR_EQUAL,
                        CalendarUtils.formatDate(inDataAgendamento), "");
                // INIT_AND joins this condition to the ones before it. Every condition in this
                // method uses AND, so a row must satisfy all the filters supplied.
                condiction.setInitOperator(QueryCondiction.INIT_AND);
                condictions.add(condiction);
            }
            
            // Monta condicao para a hora de agendamento
            if (inHoraAgendamento != null)
            {
                QueryCondiction condiction = new QueryCondiction(getServiceManager().getEntityManager(),
                        AgendamentoClinico.class, "horaAgendamento", QueryCondiction.OPERATOR_EQUAL,
                        CalendarUtils.formatTime(inHoraAgendamento), "");
                condiction.setInitOperator(QueryCondiction.INIT_AND);
                condictions.add(condiction);
            }

            // Monta condicao para a hora de pre atendimento
            if (inHoraPreAtendimento != null)
            {
                QueryCondiction condiction = new QueryCondiction(getServiceManager().getEntityManager(),
                        AgendamentoClinico.class, "horaPreAtendimento", QueryCondiction.OPERATOR_EQUAL,
                        CalendarUtils.formatTime(inHoraPreAtendimento), "");
                condiction.setInitOperator(QueryCondiction.INIT_AND);
                condictions.add(condiction);
            }
            
            // Monta condicao para a hora de atendimento
            if (inHoraAtendimento != null)
            {
                QueryCondiction condiction = new QueryCondiction(getServiceManager().getEntityManager(),
                        AgendamentoClinico.class, "horaAtendimento", QueryCondiction.OPERATOR_EQUAL,
                        CalendarUtils.formatTime(inHoraAtendimento), "");
                condiction.setInitOperator(QueryCondiction.INIT_AND);
                condictions.add(condiction);
            }
            
            // Monta condicao para o centro clinico
            if (inCentroClinicoId != null)
            {
                // The centro clinico condition is built only when the id is not null. Without it,
                // the query is not limited to one centro.
                QueryCondiction condiction = new QueryCondiction(getServiceManager().getEntityManager(),
                        AgendamentoClinico.class, "centroClinico", QueryCondiction.OPERATOR_EQUAL, inCentroClinicoId.toString(), "");
                condiction.setInitOperator(QueryCondiction.INIT_AND);
                condictions.add(condiction);
            }
            
            // Monta condicao para o recurso clinico (-1 ==> agendamentos sem recurso)
            if (inRecursoClinicoId != null)
            {
                // The Long is unboxed and compared with -1, which selects appointments with no
                // recurso through OPERATOR_NULL. For example, recursoClinico = -1 yields
                // "recursoClinico is null", while recursoClinico = 7 yields an equality with "7".
                if (inRecursoClinicoId == -1)
                {
                    QueryCondiction condiction = new QueryCondiction(getServiceManager().getEntityManager(),
                            AgendamentoClinico.class, "recursoClinico", QueryCondiction.OPERATOR_NULL,
                            "", "");
                    condiction.setInitOperator(QueryCondiction.INIT_AND);
                    condictions.add(condiction);
                } 
                else
                {
                    QueryCondiction condiction = new QueryCondiction(getServiceManager().getEntityManager(),
                            AgendamentoClinico.class, "recursoClinico", QueryCondiction.OPERATOR_EQUAL, Long.toString(inRecursoClinicoId),
                            "");
                    condiction.setInitOperator(QueryCondiction.INIT_AND);
                    condictions.add(condiction);
                }
            }

            // Monta condicao para o atendente clinico (-1 ==> agendamentos sem atendente)
            if (inAtendenteClinicoId != null)
            {
                if (inAtendenteClinicoId == -1)
                {
                    // The attendant is matched on the contratoClinicoAtendente property, with the
                    // same -1 convention as the recurso filter above.
                    QueryCondiction condiction = new QueryCondiction(getServiceManager().getEntityManager(),
                            AgendamentoClinico.class, "contratoClinicoAtendente", QueryCondiction.OPERATOR_NULL,
                            "", "");
                    condiction.setInitOperator(QueryCondiction.INIT_AND);
                    condictions.add(condiction);
                }
                else
                {
                    QueryCondiction condiction = new QueryCondiction(getServiceManager().getEntityManager(),
                            AgendamentoClinico.class, "contratoClinicoAtendente", QueryCondiction.OPERATOR_EQUAL, Long.toString(inAtendenteClinicoId),
                            "");
                    condiction.setInitOperator(QueryCondiction.INIT_AND);
                    condictions.add(condiction);
                }
            }

            // Monta condicao para o contrato clinico
            if (inContratoClinicoId != -1)
            {
                // Here -1 means "no filter" rather than "no contract", so this filter cannot
                // select appointments that lack a contract.
                QueryCondiction condiction = new QueryCondiction(getServiceManager().getEntityManager(),
                        AgendamentoClinico.class, "contratoClinico", QueryCondiction.OPERATOR_EQUAL, Long.toString(inContratoClinicoId),
                        "");
                condiction.setInitOperator(QueryCondiction.INIT_AND);
                condictions.add(condiction);
            }

            // Monta condicao para a exclusao no resultado da pesquisa
            if (inExcluirAgendamentoId != -1)
            {
                // OPERATOR_DIFFERENT on id drops a single appointment from the result. For
                // example, excluirAgendamento = 15 keeps every matching row whose id is not 15.
                QueryCondiction condiction = new QueryCondiction(getServiceManager().getEntityManager(),
                        AgendamentoClinico.class, "id", QueryCondiction.OPERATOR_DIFFERENT, Long.toString(inExcluirAgendamentoId),
                        "");
                condiction.setInitOperator(QueryCondiction.INIT_AND);
                condictions.add(condiction);
            }


            // Pesquisa pelos agendamentos
            ServiceData sd = new ServiceData(QueryService.SERVICE_NAME, serviceData);
            // The nested ServiceData takes the caller's serviceData as its second constructor
            // argument. The select from AgendamentosBean.QUERY_SELECT makes the query return bean
            // rows instead of entities.
            sd.getArgumentList().setProperty(QueryService.IN_ENTITY_TYPE, AgendamentoClinico.class);
            sd.getArgumentList().setProperty(QueryService.IN_QUERY_SELECT, AgendamentosBean.QUERY_SELECT);
            sd.getArgumentList().setProperty(QueryService.IN_QUERY_CONDICTIONS, condictions);
            // Only the values 0 to 3 set an order expression. Any other inOrdem matches no case
            // and leaves IN_ORDER_EXPRESSION_OPT unset.
            switch (inOrdem)
            {
                case ORDEM_DATA_AGENDAMENTO:
                    // Orders by date, then by hour within the same date.
                    sd.getArgumentList().setProperty(QueryService.IN_ORDER_EXPRESSION_OPT, "entity.dataAgendamento,entity.horaAgendamento");
                    break;

                case ORDEM_CONTRATO_CLINICO:
                    // Patient order follows contratoClinico to pessoa.nome.
                    sd.getArgumentList().setProperty(QueryService.IN_ORDER_EXPRESSION_OPT, "entity.contratoClinico.pessoa.nome");
                    break;

                case ORDEM_RECURSO:
                    sd.getArgumentList().setProperty(QueryService.IN_ORDER_EXPRESSION_OPT, "entity.recursoClinico.nome");
                    break;

                case ORDEM_ATENDENTE:
                    sd.getArgumentList().setProperty(QueryService.IN_ORDER_EXPRESSION_OPT, "entity.contratoClinicoAtendente.pessoa.nome");
                    break;
            }
            // The list is read from OUT_OBJECT_LIST only after execute returns, so these two steps
            // must stay in this order.
            getServiceManager().execute(sd);
            List<AgendamentosBean> agendamentos = (List<AgendamentosBean>) sd.getOutputData(QueryService.OUT_OBJECT_LIST);

            // The guard skips building the debug string, and the size() call inside it, unless
            // debug logging is on.
            if (log.isDebugEnabled())
                log.debug("Foram encontrados " + agendamentos.size() + " atendimentos na pesquisa");
            
            // Configura os dados da saida
            serviceData.getOutputData().add(agendamentos);

            log.debug("::Fim da execução do serviço");
        } // Relanca excecao
        catch (BusinessException e)
        {
            // A BusinessException's error list is passed to the caller unchanged inside the
            // ServiceException.
            log.fatal(e.getErrorList());
            throw new ServiceException(e.getErrorList());
        } // Erro nao especificado
        catch (Exception e)
        {
            // Any other exception becomes a single internal-error message through
            // MessageList.createSingleInternalError.
            log.fatal(e.getMessage());
            throw new ServiceException(MessageList.createSingleInternalError(e));
        }
    }

}
